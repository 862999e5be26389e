/*
 * Read-only unread summary for one message category, with its count and display details.
 */
package com.elrevex.atourlife.bean;

/**
 * 一类消息的未读数及其展示信息。
 */
public class FeedCommentCountBean {
    private int count;//未读条数
    private String avatar;
    private String icon;
    private String title;
    private int msgType;//2 微旅记 4 个人消息

    public int getCount() {
        return count;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public int getMsgType() {
        return msgType;
    }
}
