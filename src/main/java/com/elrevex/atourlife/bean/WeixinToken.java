/*
 * Holds a single bind token string, exposed only through a getter.
 */
package com.elrevex.atourlife.bean;

/**
 * 微信登录未绑定手机号时返回的绑定令牌。
 */
public class WeixinToken {
    private String bindToken;

    public String getBindToken() {
        return bindToken;
    }
}
