/*
 * WebView subclass that runs every URL through an optional OnLoadUrlListener before loading it,
 * then reports the final URL to VdsAgent.
 */
package com.elrevex.atourlife.hybrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.Map;

/**
 * Hybrid WebView
 */
public class HybridWebView extends WebView {

    /**
     * Returns the URL to load in place of the given one, which may be the same URL.
     */
    public interface OnLoadUrlListener {
        String onLoadUrl(String url);
    }

    public HybridWebView(Context context) {
        super(context);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public HybridWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * While this is null, URLs load unchanged; HybridFragment registers itself here.
     */
    private OnLoadUrlListener mLoadUrlListener;

    /**
     * Both overloads rewrite, load, then report, so the rewritten URL is the one loaded and
     * tracked; headers pass through untouched.
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (mLoadUrlListener != null) {
            url = mLoadUrlListener.onLoadUrl(url);

        }
        super.loadUrl(url, additionalHttpHeaders);
        VdsAgent.loadUrl(this, url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        if (mLoadUrlListener != null) {
            url = mLoadUrlListener.onLoadUrl(url);
        }

        super.loadUrl(url);
        VdsAgent.loadUrl(this, url);
    }

    public void setLoadUrlListener(OnLoadUrlListener listener) {
        mLoadUrlListener = listener;
    }
}
