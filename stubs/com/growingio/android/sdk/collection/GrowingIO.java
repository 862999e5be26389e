/*
 * Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk), a service that is not
 * rebuilt here: only the members that the app uses. Nothing is tracked or sent.
 */
package com.growingio.android.sdk.collection;

import android.app.Activity;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    private GrowingIO() {
    }

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setCS1(String key, String value) {
        return this;
    }

    public GrowingIO setPageVariable(Activity activity, String key, String value) {
        return this;
    }
}
