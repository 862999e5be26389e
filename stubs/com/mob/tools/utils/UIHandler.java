/*
 * Stand-in for MobSDK (com.mob), the base of ShareSDK, a service that is not rebuilt here:
 * only the members that the app uses.
 */
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Hands messages to a callback on the main thread. */
public final class UIHandler {

    private UIHandler() {
    }

    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        Message msg = Message.obtain();
        msg.what = what;
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
