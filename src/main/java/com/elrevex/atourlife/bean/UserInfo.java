/*
 * Profile of the signed-in user, Serializable so it can be passed between screens as one object.
 * Only the phone number, nickname, WeChat binding and A+ flag have setters, so those are the only
 * values that can change on an existing instance. Every other field keeps the value it was filled
 * with.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;

/**
 * 登录用户的信息。
 */
public class UserInfo implements Serializable {
    /**
     * Defaults to 0 when never filled.
     */
    private int uid;
    private String phoneNum;
    private String nickName;
    private String trueName;
    private String imagePath;//头像
    private String cardInfo;//证件号
    private String email;
    private String birthday;
    private String contactNumber;//客服电话
    private String vipGrade;//会员等级名称
    /**
     * Values other than 1 or 2, including the default 0, have no meaning given here.
     */
    private int sex;//1 男 2 女
    private int mebType;//会员类型 1/2/3
    /**
     * An int flag rather than a boolean, so 0 and any value other than 1 both mean not bound.
     */
    private int bindWx;//1 已绑定微信
    /**
     * These boolean flags default to false when absent from the source, so a missing value reads
     * as not set rather than as unknown.
     */
    private boolean loginPasswordFlag;//是否设置了登录密码
    private boolean payPasswordFlag;//是否设置了支付密码
    private boolean aplusUser;//是否 A+ 会员

    public int getUid() {
        return uid;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getEmail() {
        return email;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public int getSex() {
        return sex;
    }

    public int getMebType() {
        return mebType;
    }

    public int getBindWx() {
        return bindWx;
    }

    public void setBindWx(int bindWx) {
        this.bindWx = bindWx;
    }

    public boolean isLoginPasswordFlag() {
        return loginPasswordFlag;
    }

    public boolean isPayPasswordFlag() {
        return payPasswordFlag;
    }

    public boolean isAplusUser() {
        return aplusUser;
    }

    public void setAplusUser(boolean aplusUser) {
        this.aplusUser = aplusUser;
    }
}
