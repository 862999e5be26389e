/*
 * Lists upload path prefixes for images and builds unique file keys under each prefix by appending
 * a random name.
 */
package com.elrevex.atourlife.enums;

import java.util.UUID;

/**
 * @description: 七牛上传目录
 */
public enum QNDirectory {
    /**
     * 会员头像
     */
    MEMBER_AVATAR("QN/memberAvatar/"),
    /**
     * 动态相关的图片
     */
    FEED_INFO("QN/feedInfo/"),
    /**
     * 点评相关的图片
     */
    JUDGEMENT_INFO("QN/judgementInfo/"),
    /**
     * 品牌
     */
    CHAIN("QN/chain/"),
    /**
     * 品牌房型
     */
    CHAIN_ROOM("QN/chainRoom/"),
    /**
     * 活动
     */
    ACTIVITY("QN/activity/"),
    /**
     * 应用配置图片
     */
    APP_CONFIG("QN/appConfig/"),
    /**
     * 协议图片
     */
    PMSP_ROTOCOL("QN/pmsProtocol/");

    QNDirectory(String url) {
        this.url = url;
    }

    private String url;

    /**
     * Each enum constant is one shared instance, so this changes the prefix for every later caller
     * of that constant.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Hyphens are stripped from the UUID, leaving 32 hex characters, so FEED_INFO yields
     * QN/feedInfo/ plus those characters plus .jpg.
     */
    public String getFileUrl() {
        UUID uuid = UUID.randomUUID();
        return url + uuid.toString().replace("-", "") + ".jpg";
    }
}
