/*
 * Holds the logged-in UserInfo in a static field, stored as JSON under the "info" preference. init
 * restores it, setUserInfo stores a new one, and logout clears it along with the saved token. Both
 * setUserInfo and logout then call setPushAlias.
 */
package com.elrevex.atourlife.helper;

import android.text.TextUtils;

import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.push.TagAliasOperatorHelper;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;

/**
 * Desc: 登录信息管理类
 */

public class LoginHelper {

    private static UserInfo mUserInfo;
    private static String USER_INFO = "info";

    public static void init() {
        String userInfoJson = PreferenceUtils.getString(USER_INFO, "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            mUserInfo = GsonUtils.fromJson(userInfoJson, UserInfo.class);
            if (mUserInfo != null) {
                setUserInfo(mUserInfo);
            }
        }
    }


    public static boolean isAplus(){
        // Throws NullPointerException when no user is loaded, so call it only after isLogin
        // returns true.
        return mUserInfo.isAplusUser();
    }

    public static UserInfo getUserInfo() {
        return mUserInfo;
    }

    public static boolean isLogin() {
        // A user counts as logged in only when one is loaded with a non-empty phone number and a
        // nonzero uid.
        return mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getPhoneNum()) && mUserInfo.getUid() != 0;
    }


    public static void setUserInfo(UserInfo info) {
        if (info == null) {
            return;
        }
        mUserInfo = info;
        // apply writes asynchronously, but the in-memory field is already updated.
        PreferenceUtils.edit().putString(USER_INFO, GsonUtils.toJson(mUserInfo)).apply();
        //登录设置推送别名
        TagAliasOperatorHelper.getInstance().setPushAlias();
    }

    /**
     * 用户退出登录
     */
    public static void logout() {
        // Clearing the field first makes isLogin return false from here on. Empty strings mean no
        // user and no token, and init treats them as nothing stored.
        mUserInfo = null;
        PreferenceUtils.edit().putString(USER_INFO,"").apply();
        PreferenceUtils.edit().putString(Constants.TOKEN, "").apply();
        //用户退出登录，删除推送别名
        TagAliasOperatorHelper.getInstance().setPushAlias();
    }
}
