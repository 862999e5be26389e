/*
 * Handles the "page" authority's events: closing the current Activity, returning to the main
 * screen, or a login request. For login, a logged-in user's token is sent straight back to the
 * page through executeDoneJS. Otherwise the login screen is started for result with request code
 * 10 from the event's Activity, so the outcome arrives in that Activity's onActivityResult, not in
 * this class.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;
import com.elrevex.atourlife.hybrid.WebViewHandler;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;

import java.util.HashMap;

/**
 * 从H5 push到客户端的使用uri分发器，该分发器用于处理page相关的事件
 * <p/>
 * scheme: "atourlife"
 * authority: "page"
 */
@Handler(authority = "page", scheme = "atourlife")
public class PageActionHandle {

    /**
     * 关闭当前页面
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "/end")
    public HandleResult endThisPage(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        // Only an Activity can be finished; any other context, or null, gives NOT_CONSUME.
        if (context != null && (context instanceof Activity)) {
            ((Activity) context).finish();
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 返回首页
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "/home")
    public HandleResult gotoPageHome(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        if (context != null) {
            // No flags or extras are set; MainActivity is simply started from the event context.
            context.startActivity(new Intent(context, MainActivity.class));
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }


    /**
     * 打开登录页面
     *
     * @param hybridEvent 从H5 push过来的事件封装型
     * @return CONSUMED 拦截标示
     */
    @HandlerMethond(path = "/login")
    public HandleResult gotoPageLogin(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        // All four conditions are needed: the Activity cast for startActivityForResult, and the
        // WebView and model for the token reply.
        if (context != null && hybridModel != null && webView != null&&(context instanceof Activity)) {
            if (LoginHelper.isLogin()) {
                alreadyLoginSuccess(webView, hybridModel);
            } else {
                // No reply is sent to the page on this branch; the login result comes back to the
                // calling Activity under request code 10.
                Intent intent = new Intent(context, UserLoginActivity.class);
                ((Activity)context).startActivityForResult(intent, 10);
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * 已经处于登录状态时，把当前token回传给H5
     */
    private void alreadyLoginSuccess(WebView webView, HybridModel hybridModel) {
        // The data map is created if the page sent none, so the token can always be put into it.
        if (hybridModel.getData() == null) {
            hybridModel.setData(new HashMap<String, String>());
        }
        // The token is read from preferences and defaults to an empty string when none is stored.
        // It is added to the page's own model, and the whole model is sent back.
        hybridModel.getData().put("token", PreferenceUtils.getString(Constants.TOKEN, ""));
        WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
    }
}
