/*
 * Keeps one WriteOrderIntentBean in a static field, mirrored as JSON under the "Hotel" preference
 * key. init restores it from preferences, and setUserInfo replaces it and writes it back.
 */
package com.elrevex.atourlife.helper;

import android.text.TextUtils;

import com.elrevex.atourlife.bean.WriteOrderIntentBean;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;

/**
 * Desc: 酒店详情帮助类
 */

public class HotelDetailHelper {

    private static WriteOrderIntentBean mwriteOrderIntentBean;
    private static String HOTEL_DETAIL = "Hotel";

    public static void init() {
        // Until init runs, getWriteOrderIntentBean returns null; an empty or missing preference
        // leaves the field unchanged.
        String userInfoJson = PreferenceUtils.getString(HOTEL_DETAIL, "");
        if (!TextUtils.isEmpty(userInfoJson)) {
            mwriteOrderIntentBean = GsonUtils.fromJson(userInfoJson, WriteOrderIntentBean.class);
            if (mwriteOrderIntentBean != null) {
                // Saves the bean that was just parsed, rewriting the same preference.
                setUserInfo(mwriteOrderIntentBean);
            }
        }
    }


    public static WriteOrderIntentBean getWriteOrderIntentBean() {
        return mwriteOrderIntentBean;
    }

    public static void setUserInfo(WriteOrderIntentBean info) {
        // Null is ignored, so this setter cannot clear the stored bean.
        if (info == null) {
            return;
        }
        mwriteOrderIntentBean = info;
        PreferenceUtils.edit().putString(HOTEL_DETAIL, GsonUtils.toJson(mwriteOrderIntentBean)).apply();
    }


}
