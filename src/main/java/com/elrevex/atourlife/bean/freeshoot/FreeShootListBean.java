/*
 * One post with its author, text, hotel name, creation time, like state and count, full and
 * thumbnail image lists, and comments. Only the like fields and the comment list have setters, so
 * only they can change on an existing instance; after a like, for example, good goes to 1 and
 * goodCount from 4 to 5. Because the object travels as a Serializable extra, every element type in
 * its lists must be Serializable too for writing it to succeed.
 */
package com.elrevex.atourlife.bean.freeshoot;

import com.elrevex.atourlife.bean.ImageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 一条微旅记帖子；以类的简单名作为 extra 在页面间传递。
 */
public class FreeShootListBean implements Serializable {
    private int feedId;
    private int uid;//作者
    private String nickname;
    private String avatar;
    private String content;
    private String chainName;
    private String createTime;
    /**
     * setGood and setGoodCount are separate, so a caller changing one must update the other to
     * keep the count consistent.
     */
    private int good;//1 已赞
    private int goodCount;
    private int goodOrBad;//0 赞 -1 无
    /**
     * The full and thumbnail lists are separate fields; nothing here keeps their sizes or order
     * matched.
     */
    private List<ImageBean> imageList;
    private List<ImageBean> thumbImageList;
    private List<FreeShootCommentListBean> commentList;

    public int getFeedId() {
        return feedId;
    }

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getChainName() {
        return chainName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getGoodOrBad() {
        return goodOrBad;
    }

    public List<ImageBean> getImageList() {
        return imageList;
    }

    public List<ImageBean> getThumbImageList() {
        return thumbImageList;
    }

    public List<FreeShootCommentListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<FreeShootCommentListBean> commentList) {
        this.commentList = commentList;
    }
}
