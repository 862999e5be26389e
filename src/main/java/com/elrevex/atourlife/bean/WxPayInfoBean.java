/*
 * Read-only set of WeChat payment parameters: app id, partner id, prepay id, package, nonce,
 * timestamp and signature. The timestamp stays a string, so it passes through unchanged without
 * numeric conversion.
 */
package com.elrevex.atourlife.bean;

/**
 * 微信支付的下单参数。
 */
public class WxPayInfoBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * Named this way because package is a reserved Java word and cannot be a field name.
     */
    private String packageSpace;//package 字段
    private String noncestr;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageSpace() {
        return packageSpace;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
