/*
 * Starts activities by class. The two-argument form passes a new empty Intent, so both
 * startActivity forms take the same path that sets the target class.
 */
package com.elrevex.atourlife.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 统一的页面跳转入口
 */
public class ControlActivityStartUtils {

    private ControlActivityStartUtils() {
    }

    public static void allStartActivity(Context context, Class<?> cls) {
        allStartActivity(context, cls, new Intent());
    }

    public static void allStartActivity(Context context, Class<?> cls, Intent intent) {
        // setClass replaces any component already in the intent while keeping its extras and
        // flags; a context that isn't an Activity needs FLAG_ACTIVITY_NEW_TASK from the caller.
        intent.setClass(context, cls);
        context.startActivity(intent);
    }

    public static void allStartActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        // The result comes back to this activity's onActivityResult with requestCode.
        activity.startActivityForResult(new Intent(activity, cls), requestCode);
    }
}
