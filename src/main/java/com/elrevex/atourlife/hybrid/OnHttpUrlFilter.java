/*
 * Maps a WebView URL and its host to a HandleResult.
 */
package com.elrevex.atourlife.hybrid;

import android.webkit.WebView;

/**
 * url 拦截
 */
public interface OnHttpUrlFilter {
    HandleResult httpUrlFilter(WebView webView, String url, String host);
}
