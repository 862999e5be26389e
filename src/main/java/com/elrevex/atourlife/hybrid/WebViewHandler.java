/*
 * Turns a URL from the page into a HybridEvent and dispatches it to HybridFactory, and builds
 * javascript: calls that send Base64 results back to the page's Prius object. handleUrl cuts the
 * URL down to scheme, authority and path to form the dispatch key. It decodes any Base64 JSON
 * 'param' into a HybridModel on the event, then returns the factory's HandleResult.
 */
package com.elrevex.atourlife.hybrid;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.elrevex.atourlife.utils.Base64Utils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.LogUtils;
import com.elrevex.atourlife.utils.UrlDisposeUtils;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 处理WEB请求事件
 */
public class WebViewHandler {

    private static final String TAG = "WebViewHandler";

    /**
     * Shared factory instance from getInstance; it decides which handler, if any, takes each URL.
     */
    private HybridFactory mHybridFactory;
    protected WebView mWebView;

    public WebViewHandler(WebView webView) {
        mWebView = webView;
        mHybridFactory = HybridFactory.getInstance();
    }

    /**
     * Parse or dispatch exceptions are logged and treated like an empty URL, giving NOT_CONSUME,
     * so the WebView handles the URL normally.
     */
    public HandleResult handleUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                return handleUri(Uri.parse(url));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return HandleResult.NOT_CONSUME;
    }

    private HandleResult handleUri(Uri uri) {
        HandleResult result = HandleResult.NOT_CONSUME;
        if (uri == null) {
            return result;
        }
        String scheme = uri.getScheme();    // 协议头(atourlife)
        String authority = uri.getAuthority();    //主机(advert)
        String path = uri.getPath();        // 路径(/welcome)
        // A URL with neither a scheme nor an authority is not dispatched.
        if (TextUtils.isEmpty(scheme) && TextUtils.isEmpty(authority)) {
            return result;
        }
        String param = uri.getQueryParameter("param");
        String url = String.format("%s://%s%s", scheme, authority, path);
        HybridEvent event = new HybridEvent();
        event.setEventContext(mWebView.getContext());
        event.setEventSource(mWebView);
        // Handlers get the full original URL, query included, as the only extra.
        event.setEventExtras(new Object[]{uri.toString()});

        LogUtils.d("uri: " + url);
        if (!TextUtils.isEmpty(param)) {
            // Spaces become '+' again before Base64 decoding, since query decoding can turn a '+'
            // into a space.
            param = Base64Utils.decode(param.replace(" ", "+"));
            LogUtils.d("param: " + param);
            HybridModel model;
            try {
                model = GsonUtils.fromJson(param, HybridModel.class);
            } catch (Exception e) {//防止直接包含处理过的参数（未包含在hybrid中的url）导致崩溃情况
                // If the JSON fails to parse, the whole URL goes to UrlDisposeUtils.schemeUrl and
                // NOT_CONSUME is returned without dispatching.
                UrlDisposeUtils.schemeUrl(mWebView.getContext(), new Intent(), "", uri.toString());
                return result;
            }
            event.setHybridModel(model);
        }

        // With no param the event carries no model; the factory's result decides whether the
        // WebView skips the URL.
        return mHybridFactory.execute(url, event);
    }

    public static boolean executeDoneJS(WebView webView, String data) {
        return executeJS(webView, "onCallbackDone", data);
    }

    public static boolean executeFailJS(WebView webView, String data) {
        return executeJS(webView, "onCallbackFail", data);
    }

    public static boolean executeCancelJS(WebView webView, String data) {
        return executeJS(webView, "onCallbackCancel", data);
    }

    /**
     * Each argument is Base64-encoded, single-quoted and joined by ', '. For example,
     * executeFailJS(view, "x") loads "javascript:Prius.onCallbackFail('<Base64 of x>')", and with
     * no data the call is "Prius.method()".
     */
    public static boolean executeJS(WebView webView, String method, String... data) {
        if (webView != null) {
            StringBuilder sb = new StringBuilder("");
            if (data != null && data.length > 0) {
                for (int i = 0; i < data.length; i++) {
                    if (i > 0) {
                        sb.append(", ");
                    }
                    sb.append("'");
                    sb.append(Base64Utils.encode(data[i]));
                    sb.append("'");
                }
            }
            String jsString = String.format("javascript:Prius.%s(%s)", method, sb.toString());
            webView.loadUrl(jsString);
            if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) webView, jsString);
            }
            // True means the script was handed to the WebView, not that it ran; false is returned
            // only for a null WebView.
            return true;
        }
        LogUtils.e("mWebView is null! Can't execute js!");
        return false;
    }
}
