/*
 * Handles the "open" authority's events. One path opens a link in a new WebViewActivity, taking
 * the title and an optional title-bar flag from page data. The other path finishes the Activity
 * the event came from.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;

/**
 * 从H5 push到客户端的使用uri分发器，该分发器用于处理open相关的事件
 * <p/>
 * scheme: "atourlife"
 * authority: "open"
 */
@Handler(authority = "open", scheme = "atourlife")
public class OpenActionHandle {

    /**
     * 打开一个新的页面
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "/newpage")
    public HandleResult openNewPage(@NonNull HybridEvent hybridEvent) {
        HybridModel model = hybridEvent.getHybridModel();
        // TextUtils.isEmpty treats both null and "" as empty, so a missing link returns
        // NOT_CONSUME before the WebView is even looked at.
        if (model == null || TextUtils.isEmpty(model.getData().get("link"))) {
            return HandleResult.NOT_CONSUME;
        }
        WebView webView = hybridEvent.getEventSource();
        if (webView != null) {
            // The intent is built from the WebView's own context rather than the event context.
            Intent intent = new Intent(webView.getContext(), WebViewActivity.class);
            intent.putExtra("titleStr", model.getData().get("title"));
            intent.putExtra("linkUrl", model.getData().get("link"));
            // Only the exact string "1" sets showTitle to true; any other value, or no value,
            // leaves the extra unset.
            if("1".equals(model.getData().get("showTitle"))){
                intent.putExtra("showTitle",true);
            }
            webView.getContext().startActivity(intent);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }


    /**
     * 关闭当前页面
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "/backpage")
    public HandleResult finishPage(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        // Only an Activity can be finished; any other context, or null, gives NOT_CONSUME.
        if (context != null && (context instanceof Activity)) {
            ((Activity) context).finish();
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }
}
