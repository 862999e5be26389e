/*
 * Stand-in for MobSDK (com.mob), the base of ShareSDK, a service that is not rebuilt here:
 * only the members that the app uses.
 */
package com.mob;

import android.content.Context;

public final class MobSDK {

    private static Context sContext;

    private MobSDK() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * The key and secret are ignored in this stub, unlike MobSDK, which registers the app with
     * them.
     */
    public static void init(Context context, String appKey, String appSecret) {
        init(context);
    }

    /** The application context given to init, or else the running application's. */
    public static Context getContext() {
        if (sContext != null) {
            return sContext;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MobSDK is not initialised", e);
        }
    }
}
