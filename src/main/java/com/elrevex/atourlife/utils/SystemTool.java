/*
 * Static helpers for app version, SIM operator, network state, keyboard hiding and a shake
 * animation. Each reads from the package manager or a system service of the given context. Methods
 * that fetch a service return a default or do nothing when it is unavailable.
 */
package com.elrevex.atourlife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

/**
 * 系统相关工具
 */
public class SystemTool {

    private SystemTool() {
    }

    /**
     * 当前应用的版本名
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package lookup fails.
            return "";
        }
    }

    /**
     * SIM 卡运营商名称
     */
    public static String getOperators(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the SIM's MCC and MNC as one digit string, which the switch maps to
        // an operator label.
        String operator = tm == null ? null : tm.getSimOperator();
        if (operator == null || operator.isEmpty()) {
            return "未知";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                // Codes not listed fall back to the name the SIM reports. tm cannot be null here,
                // because a null or empty operator has already returned.
                return tm.getSimOperatorName();
        }
    }

    /**
     * 手机号格式校验
     */
    public static boolean checkMobile(String mobile) {
        // Same rule as StringUtils.isMobileNO.
        return StringUtils.isMobileNO(mobile);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Connected means a link is up; it does not mean internet access has been checked.
        return info != null && info.isConnected();
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's token, so it works even when no view has focus.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 软键盘弹出时将其收起
     */
    public static void hintKbTwo(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getCurrentFocus();
        // Needs both an active input method and a focused view. HIDE_NOT_ALWAYS leaves a keyboard
        // that was forced open.
        if (imm != null && imm.isActive() && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 输入有误时左右抖动控件
     */
    public static void shake(Context context, View view) {
        TranslateAnimation animation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator(5) swings the 10-pixel move to both sides of the start five times
        // within 500 ms, and the view ends where it began. The distance is in pixels, not dp.
        animation.setInterpolator(new CycleInterpolator(5));
        animation.setDuration(500);
        view.startAnimation(animation);
    }
}
