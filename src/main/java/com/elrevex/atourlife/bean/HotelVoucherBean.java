/*
 * Describes one voucher type: a numeric type and its display name, a member count, expiry text for
 * display, and an integer amount.
 */
package com.elrevex.atourlife.bean;

/**
 * Does not implement Serializable, unlike several other beans in this package, so it cannot be
 * written with Java object serialization.
 */
public class HotelVoucherBean {

    /**会员数量*/
    private int memberCount;
    /**种类*/
    private  int disType;
    /**名称*/
    private String disTypeName;
    /**有限期 显示文本*/
    private String expiryTip;
    /**减免金额*/
    private int value;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public int getDisType() {
        return disType;
    }

    public void setDisType(int disType) {
        this.disType = disType;
    }

    public String getDisTypeName() {
        return disTypeName;
    }

    public void setDisTypeName(String disTypeName) {
        this.disTypeName = disTypeName;
    }

    public String getExpiryTip() {
        return expiryTip;
    }

    public void setExpiryTip(String expiryTip) {
        this.expiryTip = expiryTip;
    }

    /**
     * The amount is a whole int, so fractional values cannot be stored; callers format it
     * themselves.
     */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
