/*
 * Wraps a single int named good with plain get and set access.
 */
package com.elrevex.atourlife.bean;

/**点赞对象*/
public class FeedLikeBean {

    private int good;
    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

}
