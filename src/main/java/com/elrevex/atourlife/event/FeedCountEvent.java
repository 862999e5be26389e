/*
 * Event carrying a FeedCommentCountBean to subscribers; the no-argument constructor leaves the
 * bean null until setBean is called.
 */
package com.elrevex.atourlife.event;

import com.elrevex.atourlife.bean.FeedCommentCountBean;

public class FeedCountEvent {
    private FeedCommentCountBean bean;

    public FeedCountEvent() {
    }

    public FeedCountEvent(FeedCommentCountBean bean) {
        this.bean = bean;
    }

    public FeedCommentCountBean getBean() {
        return bean;
    }

    public void setBean(FeedCommentCountBean bean) {
        this.bean = bean;
    }
}
