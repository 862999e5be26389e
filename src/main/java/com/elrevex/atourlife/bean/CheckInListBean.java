/*
 * Pairs the signed-in user's own check-in record with the list of all users' check-in records;
 * both start null and stay null until their setters run.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**签到信息集合*/
public class CheckInListBean {
    /**登陆用户的签到信息*/
    private UserSelfEntity userSelf;
    /**用户的签到信息集合*/
    private List<CheckInPersonBean> checkInUsers;

    public UserSelfEntity getUserSelf() {
        return userSelf;
    }

    public void setUserSelf(UserSelfEntity userSelf) {
        this.userSelf = userSelf;
    }

    public List<CheckInPersonBean> getCheckInUsers() {
        return checkInUsers;
    }

    public void setCheckInUsers(List<CheckInPersonBean> checkInUsers) {
        this.checkInUsers = checkInUsers;
    }

}
