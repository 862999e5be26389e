/*
 * Holds the token, the user key and the nested UserInfo together, with getters only, so any user
 * change goes through the UserInfo object itself.
 */
package com.elrevex.atourlife.bean;

/**
 * 登录结果：令牌、用户 key 与用户信息。
 */
public class PersonalInfo {
    private String token;
    private String userKey;
    private UserInfo personalInfoResponse;

    public String getToken() {
        return token;
    }

    public String getUserKey() {
        return userKey;
    }

    public UserInfo getPersonalInfoResponse() {
        return personalInfoResponse;
    }
}
