/*
 * Stand-in for ShareSDK (cn.sharesdk), a share and sign-in service that is not rebuilt here:
 * only the members that the app uses.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mob.MobSDK;

/** The account a platform signed in with, kept in the app's preferences. */
public class PlatformDb {

    private final String mPlatformName;

    PlatformDb(String platformName) {
        mPlatformName = platformName;
    }

    private SharedPreferences prefs() {
        return MobSDK.getContext().getSharedPreferences("cn_sharesdk_weibodb_" + mPlatformName, Context.MODE_PRIVATE);
    }

    public String get(String key) {
        return prefs().getString(key, null);
    }

    public void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public String getToken() {
        return get("token");
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(getToken());
    }

    public void removeAccount() {
        prefs().edit().clear().apply();
    }
}
