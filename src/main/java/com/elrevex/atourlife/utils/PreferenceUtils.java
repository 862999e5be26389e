/*
 * Reads and edits the app's default SharedPreferences, looked up on each call through the
 * application instance.
 */
package com.elrevex.atourlife.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.elrevex.atourlife.base.AtourLifeApplication;

/**
 * 应用默认 SharedPreferences 的读写工具
 */
public class PreferenceUtils {

    private PreferenceUtils() {
    }

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(AtourLifeApplication.get());
    }

    /**
     * Each call returns a new Editor, and changes are saved only once the caller calls apply or
     * commit on it.
     */
    public static SharedPreferences.Editor edit() {
        return getPreferences().edit();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }
}
