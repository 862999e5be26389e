/*
 * Serializable read-only nickname and head icon pair, so it can travel between screens as a single
 * object.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**
 * 绑定的微信账号：昵称与头像。
 */
public class WxUserBean implements Serializable {
    private String nickname;
    private String headicon;

    public String getNickname() {
        return nickname;
    }

    public String getHeadicon() {
        return headicon;
    }
}
