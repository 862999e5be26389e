/*
 * Read-only record of one travel-notes message: sender, the feed it belongs to, its author, the
 * person it replies to, its text, time and read flag.
 */
package com.elrevex.atourlife.bean;

/**
 * 一条微旅记消息（评论或回复）。
 */
public class FreeShootNewMessage {
    private int messageId;
    private int feedId;
    private int feedUserId;//帖子作者
    private int toId;//被回复的人
    private int stateRead;//1 已读
    private String fromAvatar;
    private String fromNickName;
    private String comment;
    /**
     * The time is kept as the raw string from the response and is not parsed here.
     */
    private String createTime;

    public int getMessageId() {
        return messageId;
    }

    public int getFeedId() {
        return feedId;
    }

    public int getFeedUserId() {
        return feedUserId;
    }

    public int getToId() {
        return toId;
    }

    public int getStateRead() {
        return stateRead;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }
}
