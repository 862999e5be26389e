/*
 * Wraps one nested count object so it can be read or replaced as a unit; the field is null until
 * set.
 */
package com.elrevex.atourlife.bean;

public class MessageCountBean {

    private FeedCommentCountBean feedComment;

    public FeedCommentCountBean getFeedComment() {
        return feedComment;
    }

    public void setFeedComment(FeedCommentCountBean feedComment) {
        this.feedComment = feedComment;
    }
}
