/*
 * Carries a single token string, read through a getter and never set here.
 */
package com.elrevex.atourlife.bean;

/**
 * 七牛上传令牌。
 */
public class QiniuTokenBean {
    private String token;

    public String getToken() {
        return token;
    }
}
