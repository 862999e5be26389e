/*
 * Adapts the shared HybridFragment for pages opened by WebViewActivity: it reads the start URL
 * from its arguments, passes received titles to an IHybridFragment listener and answers native
 * requests such as login, registration and QR scanning by running done or fail JavaScript
 * callbacks with a JSON HybridModel. WebView settings for storage, cache and JavaScript are
 * applied once the loading view is removed. On stop the WebView is removed and on the next resume
 * it is added back; each resume after the first also fires a "pageReload" event into the page. On
 * pause and on view destruction the page's stored city is pushed to a native bridge.
 */
package com.elrevex.atourlife.activity.web;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.bean.H5PageEntity;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.hybrid.HybridFragment;
import com.elrevex.atourlife.hybrid.HybridModel;
import com.elrevex.atourlife.hybrid.HybridWebView;
import com.elrevex.atourlife.hybrid.WebViewHandler;
import com.elrevex.atourlife.utils.AppConfig;
import com.elrevex.atourlife.utils.Base64Utils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.LogUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;

import java.util.HashMap;

public class WebViewFragment extends HybridFragment {

    /**
     * Set by the host activity to receive page titles; may be null, in which case titles are
     * dropped.
     */
    private IHybridFragment iHybridFragment;
    /**
     * Request codes that onActivityResult ignores.
     */
    public static final int BACK_FROM_LOGIN = 0x2;
    public static final int BACK_FROM_REGIST = 0x3;
    /**
     * False until the first onResume, so only later resumes count as reloads.
     */
    private boolean mPageReloadFlag = false;
    /**
     * True while the WebView is detached by onStop; onResume checks it to re-attach.
     */
    private boolean isWebViewRemoved;
    /**
     * Page description parsed from the last Base64 "param" query parameter seen in
     * shouldOverrideUrl.
     */
    H5PageEntity entity;

    private ProgressDialog mProgressDialog;

    public void setiHybridFragment(IHybridFragment iHybridFragment) {
        this.iHybridFragment = iHybridFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageReloadFlag = false;
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The dialog cannot be dismissed by touching outside or by the back key.
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getResources().getString(R.string.loading));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);
        isWebViewRemoved = false;
        return view;
    }

    @Override public String onLoadUrl(String url) {
        TextUtils.isEmpty(url);
        return url;
    }

    /**
     * Reads the "param" query value, restores '+' characters that came through as spaces,
     * Base64-decodes it and parses the JSON into entity. The decoded text, or null when there is
     * no param, is passed to the page's fail callback.
     */
    @Override protected void shouldOverrideUrl(WebView view, @NonNull String url) {
        LogUtils.e("shouldOverrideUrl" + url);
        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter("param");
        if (!TextUtils.isEmpty(param)) {
            String result = Base64Utils.decode(param.replace(" ", "+"));
            entity = GsonUtils.fromJson(result, H5PageEntity.class);
            WebViewHandler.executeFailJS(mWebView, result);
        } else {
            WebViewHandler.executeFailJS(mWebView, null);
        }
    }

    @Override protected void receivedTitle(String title) {
        if (iHybridFragment != null) {
            iHybridFragment.receivedTitle(title);
        }
    }

    @Override public void removeContentLoadingView() {
        super.removeContentLoadingView();
        setLocalStorage();
    }

    @Override protected boolean onWebPageUrlLoading(WebView view, String url) {
        LogUtils.e("onWebPageUrlLoading" + url);
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = String.format("%s://%s%s", uri.getScheme(), uri.getAuthority(), uri.getPath());
        return false;
    }

    @Override protected String onWebViewLoadUrl() {
        // Reads the URL WebViewActivity stored with putString under String.class.getName(). When
        // no link was given the key is absent and url is null.
        String url = (String) getArguments().getSerializable(String.class.getName());
        if (onWebPageUrlLoading(mWebView, url)) {
            mWebView.postDelayed(() -> getActivity().finish(), 200);
            return "";
        }
        return url;
    }

    @Override public void onResume() {
        super.onResume();
        LogUtils.e("WebViewFragment" + "onResume()");
        if (isWebViewRemoved) {
            addWebView();
        }
        // The first resume only arms the flag; every later resume, such as returning from another
        // screen, tells the page to reload through its global event hook.
        if (mPageReloadFlag) {
            if (mWebView != null) {
                WebViewHandler.executeJS(mWebView, "nativeFireGlobalEvent", "pageReload");
            }
        } else {
            mPageReloadFlag = true;
        }
    }

    @Override public void initWebChromeClient() {
        super.initWebChromeClient();
        HybridWebView mWebView = this.mWebView;
    }


    /**
     * 配置WebView的存储与缓存设置
     */
    private void setLocalStorage() {
        if (mWebView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Remote debugging through Chrome DevTools follows AppConfig.isDebug and exists
                // only from KitKat on.
                WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
            }
            mWebView.getSettings().setDomStorageEnabled(true);
            // 1024 * 1024 * 8 = 8,388,608 bytes, an 8 MiB application cache stored under the app's
            // cache directory.
            mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
            String appCachePath = AtourLifeApplication.get().getCacheDir().getAbsolutePath();
            mWebView.getSettings().setAppCachePath(appCachePath);
            mWebView.getSettings().setAllowFileAccess(true);
            mWebView.getSettings().setAppCacheEnabled(true);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDatabaseEnabled(true);
            mWebView.getSettings().setSaveFormData(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            mWebView.getSettings().setAllowContentAccess(true);

        }
    }

    @Override public void onStop() {
        super.onStop();
        // Always true here, but protected so subclasses can keep the WebView across onStop.
        if (onStopRemoveWebView()) {
            removeWebView();
            isWebViewRemoved = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause so the native side gets the page's latest city before the screen
        // goes to the background.
        getLocalStroge();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        getLocalStroge();
    }

    @Override public void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Unlike onDestroy, this also clears mWebView, so the later fragment onDestroy and any
     * JavaScript helpers see null instead of a destroyed view.
     */
    public void ClearWebView() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.setVisibility(View.GONE);
            mWebView.destroy();
            mWebView = null;
        }
    }

    private void getLocalStroge() {
        if (mWebView != null) {
            // Hands the page's stored 'userCity' to the native initCity bridge
            mWebView.loadUrl("javascript:(function(){var localStorage = window.localStorage;window.initCity.getCity(localStorage.getItem('userCity'))})()");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan screen's result string is read from the extra keyed by
        // String.class.getSimpleName(). After this branch the checks below do not match 100, so
        // nothing else runs.
        if (requestCode == 100 && resultCode == 136) {
            h5ScanCallbackDone(data.getStringExtra(String.class.getSimpleName()));
        }
        if (requestCode == BACK_FROM_LOGIN || requestCode == BACK_FROM_REGIST) {
            return;
        }
        // 10 answers an H5 login request and 11 a registration request; both report the current
        // login state back to the page.
        if (requestCode == 10) {
            h5LoginCallbackDone();
        } else if (requestCode == 11) {
            h5RegistCallbackDone();
        }
    }

    /**
     * Both outcomes go back with callId "user/login" so the page can match the answer to its
     * request.
     */
    private void h5LoginCallbackDone() {
        HybridModel model = new HybridModel();
        model.setCallId("user/login");
        if (LoginHelper.isLogin()) {
            alreadyLoginSuccess(model);
        } else {
            WebViewHandler.executeFailJS(mWebView, GsonUtils.toJson(model));
        }
    }

    /**
     * Same as the login handler but tagged "page/regist"; a registration counts as successful only
     * when the user is now logged in.
     */
    private void h5RegistCallbackDone() {
        HybridModel model = new HybridModel();
        model.setCallId("page/regist");
        if (LoginHelper.isLogin()) {
            alreadyLoginSuccess(model);
        } else {
            WebViewHandler.executeFailJS(mWebView, GsonUtils.toJson(model));
        }
    }

    private void h5ScanCallbackDone(String stringExtra) {
        HybridModel model = new HybridModel();
        // Status 1 and the scan text under "scanResult" make up the reply for the "qrcode/scan"
        // call.
        model.setStatus(1);
        if (model.getData() == null) {
            model.setData(new HashMap<>());
        }
        model.getData().put("scanResult", stringExtra);
        model.setCallId("qrcode/scan");
        WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(model));
    }

    private void alreadyLoginSuccess(HybridModel model) {
        if (model.getData() == null) {
            model.setData(new HashMap<>());
        }
        // The saved token, or "" when none is stored, is added to the model's data before it is
        // sent as the success result.
        model.getData().put("token", PreferenceUtils.getString(Constants.TOKEN,""));
        WebViewHandler.executeDoneJS(mWebView, GsonUtils.toJson(model));
    }

    protected boolean onStopRemoveWebView() {
        return true;
    }

    interface IHybridFragment {
        void receivedTitle(String title);
    }
}
