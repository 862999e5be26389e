/*
 * Serves the /login, /logout and /token paths of the "user" authority. Login and token reply to
 * the page by adding the stored token to the incoming hybrid model and passing its JSON to
 * WebViewHandler.executeDoneJS. Login starts UserLoginActivity for a result instead when no user
 * is logged in. Logout calls the account service and clears local login state only on a successful
 * reply. Every path returns CONSUMED, even when required inputs are missing.
 */
package com.elrevex.atourlife.hybrid.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.api.AccountService;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.Handler;
import com.elrevex.atourlife.hybrid.HandlerMethond;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridModel;
import com.elrevex.atourlife.hybrid.WebViewHandler;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;

import java.util.HashMap;

@Handler(authority = "user", scheme = "atourlife")
public class UserActionHandle {

    @HandlerMethond(path = "/login")
    public HandleResult userLogin(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        // The context must be an Activity because startActivityForResult is called on it. Any
        // missing input ends the call with no reply to the page.
        if (context == null || hybridModel == null || webView == null || !(context instanceof Activity)) {
            return HandleResult.CONSUMED;
        }
        if(LoginHelper.isLogin()){
            alreadyLoginSuccess(webView,hybridModel);
        }else{
            // The page gets no reply on this branch. The login screen's result goes to the host
            // activity's onActivityResult with request code 10.
            Intent intent = new Intent(context, UserLoginActivity.class);
            ((Activity) context).startActivityForResult(intent, 10);
        }
        return HandleResult.CONSUMED;
    }

    @HandlerMethond(path = "/logout")
    public HandleResult userLogout(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        if (context == null) {
            return HandleResult.CONSUMED;
        }
        // When no user is logged in, no request is sent to the server.
        if (LoginHelper.isLogin()) {
            logout();
        }
        return HandleResult.CONSUMED;
    }

    @HandlerMethond(path = "/token")
    public HandleResult userToken(@NonNull HybridEvent hybridEvent) {
        Context context = hybridEvent.getEventContext();
        HybridModel hybridModel = hybridEvent.getHybridModel();
        WebView webView = hybridEvent.getEventSource();
        if (context == null || hybridModel == null || webView == null || !(context instanceof Activity)) {
            return HandleResult.CONSUMED;
        }
        // 返回token
        alreadyLoginSuccess(webView,hybridModel);
        return HandleResult.CONSUMED;
    }

    /**
     * /token reaches here without checking LoginHelper.isLogin(). When logged out, the page
     * receives whatever PreferenceUtils returns for the token key, with "" as the default.
     */
    private void alreadyLoginSuccess(WebView webView,HybridModel hybridModel) {
        // 已经登录，返回token
        if(hybridModel.getData() == null){
            // Creates a data map when the model has none, so the put below cannot hit null. The
            // rest of the page's model is echoed back with the added token key.
            hybridModel.setData(new HashMap<>());
        }
        hybridModel.getData().put("token", PreferenceUtils.getString(Constants.TOKEN,""));
        WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(hybridModel));
    }


    /**
     * The result is delivered on the main thread through IoMainTransformer with no lifecycle
     * binding. The error handler is empty, so a failed request or an unsuccessful reply leaves
     * local login state unchanged.
     */
    private void logout(){
        RetrofitUtils.create(AccountService.class)
                .UserLogout()
                .toObservable().compose(IoMainTransformer.create())
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        LoginHelper.logout();
                    }
                }, throwable -> {
                });
    }
}
