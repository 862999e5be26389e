/*
 * Writes verbose, debug and error logs under one tag, and only when AppConfig.isDebug is true.
 */
package com.elrevex.atourlife.utils;

import android.util.Log;

/**
 * 日志工具，仅在调试环境输出
 */
public class LogUtils {

    private static final String TAG = "AtourLife";

    private LogUtils() {
    }

    public static void v(Object msg) {
        if (AppConfig.isDebug) {
            // String.valueOf turns a null message into the text null instead of throwing.
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(Object msg) {
        if (AppConfig.isDebug) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        if (AppConfig.isDebug) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
