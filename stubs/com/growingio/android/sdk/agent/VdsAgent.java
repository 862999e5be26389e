/*
 * Stand-in for the GrowingIO analytics SDK (com.growingio.android.sdk), a service that is not
 * rebuilt here: only the members that the app uses. Nothing is tracked or sent.
 */
package com.growingio.android.sdk.agent;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.util.Map;

/**
 * The hooks the analytics build step puts next to the app's own calls. The app has already done
 * the real thing (shown the toast, dialog or popup, loaded the URL, set the client) before it
 * calls these, so they all do nothing: none may show, load or set a second time.
 */
public final class VdsAgent {

    private VdsAgent() {
    }

    /**
     * Asks whether the instrumented call was made on the class the hook is for. Always false, so
     * the app never hands an object to a show/load hook of another type.
     */
    public static boolean isRightClass(String className, String methodName, String methodDesc, String ownerClass) {
        return false;
    }

    public static void onClick(Object listener, View view) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean checked) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor) {
    }

    public static void showPopupMenu(PopupMenu menu) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void loadUrl(View webView, String url, Map<String, String> additionalHttpHeaders) {
    }

    public static void onProgressChangedStart(View webView, int newProgress) {
    }

    public static void onProgressChangedEnd(View webView, int newProgress) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }
}
