/*
 * Read-only description of a single coupon: its code, type name, rule text, expiry text and tip,
 * state and face value, plus the title, content, image and link used when sharing it. Every field
 * has only a getter, so an instance keeps exactly what it was filled with.
 */
package com.elrevex.atourlife.bean;

/**
 * 一张优惠券/礼券/住宿券。
 */
public class MyCounpon {
    private String code;//券码
    private String disTypeName;
    private String discountRule;
    private String expiryStr;
    private String expiryTip;
    private String recommend;//分享链接
    private String shareContent;
    private String shareImage;
    private String shareTitle;
    private int state;
    /**
     * Held as an int, so a face value with a fractional part cannot be represented.
     */
    private int value;//面值

    public String getCode() {
        return code;
    }

    public String getDisTypeName() {
        return disTypeName;
    }

    public String getDiscountRule() {
        return discountRule;
    }

    public String getExpiryStr() {
        return expiryStr;
    }

    public String getExpiryTip() {
        return expiryTip;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImage() {
        return shareImage;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getState() {
        return state;
    }

    public int getValue() {
        return value;
    }
}
