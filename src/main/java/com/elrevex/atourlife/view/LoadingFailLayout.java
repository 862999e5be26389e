/*
 * A full-width panel, inflated from view_loading_fail, that covers a web page which failed to
 * load. The host stores the failed address with setCurPageUrl and a callback with setListener, and
 * a tap on the reload text hands that stored address back.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elrevex.atourlife.R;

/**
 * 网页加载失败时盖在网页上的面板，点"重新加载"把失败页面的地址交回给监听者重新加载。
 */
public class LoadingFailLayout extends LinearLayout {

    private String curPageUrl;
    private OnReloadCallbackListener listener;

    public LoadingFailLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(R.color.color_f3f3f3);
        // 拦截点击，失败面板下的网页不可点
        setClickable(true);
        LayoutInflater.from(context).inflate(R.layout.view_loading_fail, this, true);
        // If no listener is set, the tap does nothing; if no address was set, the callback
        // receives null.
        findViewById(R.id.tv_loading_fail_reload).setOnClickListener(v -> {
            if (listener != null) {
                listener.reloadCallback(curPageUrl);
            }
        });
    }

    public void setCurPageUrl(String curPageUrl) {
        this.curPageUrl = curPageUrl;
    }

    public void setListener(OnReloadCallbackListener listener) {
        this.listener = listener;
    }

    public interface OnReloadCallbackListener {
        void reloadCallback(String url);
    }
}
