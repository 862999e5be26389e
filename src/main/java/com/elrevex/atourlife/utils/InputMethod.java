/*
 * Shows and hides the soft keyboard for a given view, and reports whether the input method is
 * active, each through the system InputMethodManager.
 */
package com.elrevex.atourlife.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘开关
 */
public class InputMethod {

    private InputMethod() {
    }

    /**
     * 输入法是否处于活动状态
     */
    public static boolean isOpenInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive is true when some view is the input method's current target, which does not
        // always mean the keyboard is on screen.
        return imm != null && imm.isActive();
    }

    public static void openInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is requested first because the input method shows only for the focused view.
            view.requestFocus();
            // SHOW_IMPLICIT lets the system decline the request.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
