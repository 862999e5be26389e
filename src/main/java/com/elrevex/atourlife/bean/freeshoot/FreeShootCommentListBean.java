/*
 * Holds one first-level comment: its text, creation time, comment id and feed id, then the
 * commenter (the from fields) and the person replied to (the to fields), each with avatar, id,
 * mobile, nickname and type. Setters and getters copy values straight in and out of private fields
 * with no checks. The from side uses primitive int for id and type while the to side uses Integer,
 * so the reply target's id and type can be null. It implements Serializable, so instances can pass
 * through Java serialization.
 */
package com.elrevex.atourlife.bean.freeshoot;

import java.io.Serializable;

/**fragment一级 评论
 */

public class FreeShootCommentListBean implements Serializable {
    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFeedCommentId(int feedCommentId) {
        this.feedCommentId = feedCommentId;
    }

    public void setFeedId(int feedId) {
        this.feedId = feedId;
    }

    public void setFromAvatar(String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public void setFromMobile(String fromMobile) {
        this.fromMobile = fromMobile;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    /**
     * Stores any int; nothing here limits it to the 1 to 3 values listed on the field.
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setToAvatar(String toAvatar) {
        this.toAvatar = toAvatar;
    }

    /**
     * Takes an Integer, so null is accepted and kept; a caller that assigns getToId() to an int
     * will throw NullPointerException when it is null.
     */
    public void setToId(Integer toId) {
        this.toId = toId;
    }

    public void setToMobile(String toMobile) {
        this.toMobile = toMobile;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    /**
     * Boxed like toId, so the same null rule applies; the from side's fromType is a primitive and
     * reads 0 when unset instead.
     */
    public void setToType(Integer toType) {
        this.toType = toType;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFeedCommentId() {
        return feedCommentId;
    }

    public int getFeedId() {
        return feedId;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public int getFromId() {
        return fromId;
    }

    public String getFromMobile() {
        return fromMobile;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public int getFromType() {
        return fromType;
    }

    public String getToAvatar() {
        return toAvatar;
    }

    public Integer getToId() {
        return toId;
    }

    public String getToMobile() {
        return toMobile;
    }

    public String getToNickName() {
        return toNickName;
    }

    public Integer getToType() {
        return toType;
    }

    //评论内容
    private String comment;

    //评论时间
    private String createTime;

    //评论id    （input参数：从一级评论列表中获得的“评论id”）
    private int feedCommentId;

    /**
     * A primitive int like feedCommentId, so it reads 0 until setFeedId is called.
     */
    private int feedId;

    //评论人头像
    private String fromAvatar;

    //评论人id
    private int fromId;

    //评论人手机号
    private String fromMobile;

    //评论人昵称
    private String fromNickName;

    //评论人类型      1：用户    2:设计师    3：达人
    private int fromType;

    //该条评论，的被回复人的头像
    private String toAvatar;

    //被回复人的id     （input参数：document>feedlist>>touserid,  b.touserid ，AND document>feedlist>>touserid > 0）
    private Integer toId;

    //被回复人的手机号   （input参数：document>feedlist>>touserphone, b.touserphone(截取手机号))
    private String toMobile;


    //被回复人的昵称   （input参数：document>feedlist>>tonickname,b.tonickname）
    private String toNickName;

    //被回复人的类型      1：用户    2:设计师    3：达人
    private Integer toType;

}
