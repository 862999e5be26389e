/*
 * Hosts a HybridWebView inside a full-screen FrameLayout and drives page loading, URL
 * interception, error display and image picking for subclasses. onCreateView builds the WebView,
 * sets up its settings and both clients, loads the URL the subclass supplies from
 * onWebViewLoadUrl, then lays a loading overlay over it. onPageFinished and onReceivedError remove
 * that overlay. A finished http page with no network gets a fail layout, and its reload goes back
 * through loadUrlToWebView. Clicked URLs go first to WebViewHandler, then to tel: dialing, then to
 * the subclass hook onWebPageUrlLoading. A file chooser request from the page keeps its callback
 * in one of two fields until onActivityResult answers it.
 */
package com.elrevex.atourlife.hybrid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.elrevex.atourlife.utils.AppConfig;
import com.elrevex.atourlife.utils.Base64Utils;
import com.elrevex.atourlife.utils.LogUtils;
import com.elrevex.atourlife.utils.SystemTool;
import com.elrevex.atourlife.view.LoadingFailLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * hybrid页面-fragment
 */
public abstract class HybridFragment extends RxFragment implements LoadingFailLayout.OnReloadCallbackListener, HybridWebView.OnLoadUrlListener {

    /**
     * Created in onCreateView; canGoBack, reloadCallback, addWebView, removeWebView and onDestroy
     * check it for null before use.
     */
    public HybridWebView mWebView;


    /**
     * Request code sent with the chooser intent in openFileInput and matched in onActivityResult;
     * results with any other code are ignored there.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    /**
     * Pending callback of the single-Uri openFileChooser path; a given openFileInput call sets
     * only one of this and mFileUploadCallbackSecond, and each is cleared once answered.
     */
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    /**
     * Pending callback of the Uri[] onShowFileChooser path, held until onActivityResult or the
     * next openFileInput answers it.
     */
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    /**
     * Created lazily by addLoadingFailLayout and reused, with this fragment registered as its
     * reload listener.
     */
    private LoadingFailLayout mFailLayout;
    /**
     * Created lazily by addContentLoadingView and reused across loads.
     */
    private ContentLoadingView mContentLoadingView;
    /**
     * Root view returned by onCreateView; holds the WebView as its first child, with the loading
     * and fail overlays appended above it.
     */
    private FrameLayout mGroup;
    /**
     * Built over mWebView in onCreateView; shouldOverrideUrlLoading asks it first about every
     * non-empty URL.
     */
    protected WebViewHandler mWebViewHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is created before the WebView so that addWebView finds it non-null and empty,
        // the only case in which it adds the view.
        mGroup = new FrameLayout(requireActivity());
        mGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView = new HybridWebView(getActivity());
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块

        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Every loadUrl on the WebView passes through this fragment's onLoadUrl, which subclasses
        // can override to rewrite URLs.
        mWebView.setLoadUrlListener(this);
        mWebViewHandler = new WebViewHandler(mWebView);
        // Order matters: the WebView becomes the bottom child, settings and clients are in place
        // before the first load, and the loading overlay is appended last so it draws on top.
        addWebView();
        initWebViewSetting();
        initWebClient();
        initWebChromeClient();

        // A null URL makes loadUrlToWebView fall back to the subclass's onWebViewLoadUrl.
        loadUrlToWebView(null);
        addContentLoadingView();
        return mGroup;
    }

    private void loadUrlToWebView(String url) {
        // A null or empty url uses the subclass address; if that is also empty, nothing loads and
        // only a log line is written.
        if (TextUtils.isEmpty(url)) {
            url = onWebViewLoadUrl();
        }
        if (!TextUtils.isEmpty(url)) {
            HybridWebView mWebView = this.mWebView;
            // The tracked flag keeps the second VdsAgent class check from reporting the same load
            // a second time after the first check matched.
            mWebView.loadUrl(url);
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/elrevex/atourlife/hybrid/HybridWebView", "loadUrl", "(Ljava/lang/String;)V",
                    "android/webkit/WebView")) {
                VdsAgent.loadUrl((View) mWebView, url);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/elrevex/atourlife/hybrid/HybridWebView", "loadUrl",
                    "(Ljava/lang/String;)V", "com/tencent/smtt/sdk/WebView")) {
                VdsAgent.loadUrl((View) mWebView, url);
            }
        } else {
            LogUtils.d("onWebViewLoadUrl is empty page not found!");
        }
    }

    /**
     * WebViewSettings
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings setting = mWebView.getSettings();
        // Remote debugging of page content follows the app's debug flag; the static setter exists
        // only from KitKat, hence the guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setWebContentsDebuggingEnabled(AppConfig.isDebug);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may not read other file URLs or any other origin, while setAllowFileAccess
            // below still lets the WebView open file URLs itself.
            setting.setAllowFileAccessFromFileURLs(false);
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
        //允许访问文件
        setting.setAllowFileAccess(true);
        setting.setUseWideViewPort(true);    //将图片调整到适合WebView的大小
        setting.setBuiltInZoomControls(false); //不显示缩放按钮
        setting.setJavaScriptEnabled(true); //支持js
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setSupportMultipleWindows(false);
        setting.setSupportZoom(false);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);

        String userAgent = setting.getUserAgentString();
        String appVersionName = SystemTool.getAppVersionName(getContext());

        // Appends an app tag to the default user agent; an empty version name gives an agent
        // ending in 'AtourBrowser-Atourlife/#/Android', and an empty default agent is replaced by
        // '#'.
        userAgent = String.format(
                "%s AtourBrowser-%s/%s/Android",
                TextUtils.isEmpty(userAgent) ? "#" : userAgent,
                TextUtils.isEmpty("Atourlife") ? "#" : "Atourlife",
                TextUtils.isEmpty(appVersionName) ? "#" : appVersionName
        );
        LogUtils.d("userAgent" + userAgent);

        setting.setUserAgentString(userAgent);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources, such as images,
            // instead of blocking all mixed content.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Creates the cookie sync singleton that older platforms need, then accepts cookies for
        // all pages, including file-scheme ones.
        CookieSyncManager.createInstance(getContext());
        CookieManager.setAcceptFileSchemeCookies(true);
        CookieManager.getInstance().setAcceptCookie(true);
    }

    public void initWebClient() {
        mWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                LogUtils.d("onPageStarted, url:\n" + url);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                LogUtils.d("onPageFinished, url:\n" + url);
                // Every finished page hides the loading overlay, whether or not its content
                // loaded.
                removeContentLoadingView();
                // Only http(s) pages are checked for connectivity; with no network the fail layout
                // is shown and given this URL so that a reload can retry it.
                if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                    if (!SystemTool.isNetworkAvailable(getActivity())) {
                        LoadingFailLayout loadingFailLayout = addLoadingFailLayout();
                        // addLoadingFailLayout returns null when the activity is gone or
                        // finishing.
                        if (loadingFailLayout != null) {
                            loadingFailLayout.setCurPageUrl(url);
                        }
                    }
                }
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Empty URLs go straight to the default handling.
                if (TextUtils.isEmpty(url)) return super.shouldOverrideUrlLoading(view, url);
                LogUtils.d("loadUrl, url:\n" + url);

                WebViewHandler handle = mWebViewHandler;
                HandleResult result = handle.handleUrl(url);
                // Checks run in order: WebViewHandler first, so its schemes win, then tel: links,
                // then http(s) links through onWebPageUrlLoading; returning true keeps the WebView
                // from loading the URL itself.
                if (result == HandleResult.CONSUMED || result == HandleResult.CONSUMING) {

                    return true;
                } else if (url.startsWith("tel")) {
                    // Opens the dialer with the number; if no app handles the intent, the
                    // exception is logged and the URL falls through to the default handling below.
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        getActivity().startActivity(intent);

                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // When the subclass hook returns false, as the default does, the WebView loads
                    // the page itself.
                    if (onWebPageUrlLoading(view, url)) return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The mapped description is only written to the log below and is never shown to
                // the user; -15 is matched as a literal alongside the named codes.
                switch (errorCode) {
                    case WebViewClient.ERROR_AUTHENTICATION:
                        description = "验证失败";
                        break;
                    case WebViewClient.ERROR_BAD_URL:
                        description = "错误的地址";
                        break;
                    case WebViewClient.ERROR_CONNECT:
                        description = "网络连接失败";
                        break;
                    case WebViewClient.ERROR_FAILED_SSL_HANDSHAKE:
                        description = "SSL handshake错误";
                        break;
                    case WebViewClient.ERROR_FILE:
                        description = "写入失败";
                        break;
                    case WebViewClient.ERROR_FILE_NOT_FOUND:
                        description = "文件不存在";
                        break;
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        description = "域名解析失败";
                        break;
                    case WebViewClient.ERROR_IO:
                        description = "IO错误";
                        break;
                    case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                        description = "代理验证失败";
                        break;
                    case WebViewClient.ERROR_REDIRECT_LOOP:
                        description = "错误：重复重定向";
                        break;
                    case WebViewClient.ERROR_TIMEOUT:
                        description = "请求超时";
                        break;
                    case WebViewClient.ERROR_UNKNOWN:
                        description = "未知错误";
                        break;
                    case WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME:
                        description = "Scheme验证失败";
                        break;
                    case WebViewClient.ERROR_UNSUPPORTED_SCHEME:
                        description = "不支持的Scheme";
                        break;
                    case -15:
                        description = "错误：请求已到上限";
                        break;
                    default:
                        break;
                }
                // Clears the page body through a javascript: URL and then hides the loading
                // overlay; the fail layout is not shown on this path.
                view.loadUrl("javascript:document.body.innerHtml='';");
                if (VdsAgent.isRightClass("android/webkit/WebView", "loadUrl", "(Ljava/lang/String;)V",
                        "android/webkit/WebView")) {
                    VdsAgent.loadUrl((View) view, "javascript:document.body.innerHtml='';");
                }
                LogUtils.d("Html Receive Error url: " + failingUrl);
                LogUtils.d("Html Receive Error des: " + description);
                removeContentLoadingView();
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such pages never render.
                handler.cancel();
            }
        });
    }

    public void initWebChromeClient() {
        // This local copy shadows the field; the chrome client is attached to the same WebView.
        HybridWebView mWebView = this.mWebView;
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(android.webkit.WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileInput(null, filePathCallback);
                return true;
            }

            // The one- and two-argument overloads forward to the three-argument one, which passes
            // only the single-Uri callback; acceptType and capture are dropped, and the picker
            // always asks for images.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                HybridFragment.this.openFileInput(uploadFile, null);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                // Forwards the page title to the subclass.
                receivedTitle(title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                // The VdsAgent calls bracket the default progress handling.
                VdsAgent.onProgressChangedStart(view, newProgress);
                super.onProgressChanged(view, newProgress);
                VdsAgent.onProgressChangedEnd(view, newProgress);
            }
        };
        mWebView.setWebChromeClient(chromeClient);
        // Reports the chrome client to VdsAgent when its class check passes.
        if (VdsAgent.isRightClass("com/elrevex/atourlife/hybrid/HybridWebView", "setWebChromeClient",
                "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient((WebView) mWebView, chromeClient);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                     WebView
    ///////////////////////////////////////////////////////////////////////////////////////////////

    public boolean canGoBack() {
        // Returns false when the view was never created.
        return mWebView != null &&
                mWebView.canGoBack();
    }

    public void webPageGoBack() {
        if (canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * 确定Webview地址
     *
     * @return url
     */
    protected abstract String onWebViewLoadUrl();

    /**
     * Hook for http(s) links that WebViewHandler did not consume; return true to keep the WebView
     * from loading the URL. The default lets every such page load.
     */
    protected boolean onWebPageUrlLoading(android.webkit.WebView view, String url) {
        return false;
    }

    /**
     * 传递webview的title
     *
     * @param title title
     */
    protected abstract void receivedTitle(String title);

    /**
     * Same as addContentLoadingView.
     */
    public ContentLoadingView setContentLoadingView() {
        return addContentLoadingView();
    }

    public ContentLoadingView addContentLoadingView() {
        // Reuses one overlay and attaches it only if it is not already a child of mGroup; index -1
        // appends it on top of the WebView. A repeat call is harmless, and each call resets the
        // overlay to its loading state.
        if (mContentLoadingView == null) {
            mContentLoadingView = new ContentLoadingView(getActivity());
        }

        if (mContentLoadingView.getParent() != mGroup) {
            mGroup.addView(mContentLoadingView, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mContentLoadingView.setContentViewLoading();
        return mContentLoadingView;
    }

    public void removeContentLoadingView() {
        // Detaches the overlay only when it is attached to mGroup, and it also removes any child
        // views the WebView holds, logging any error.
        if (mContentLoadingView != null && mContentLoadingView.getParent() == mGroup) {
            if (null!= mContentLoadingView && !mContentLoadingView.equals("")){
                mGroup.removeView(mContentLoadingView);
                if (mGroup != null && mWebView != null && mGroup.getChildCount() >= 0) {
                    try {
                        mWebView.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public LoadingFailLayout addLoadingFailLayout() {
        // Returns null without creating anything when there is no activity or the activity is
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mFailLayout == null) {
                mFailLayout = new LoadingFailLayout(getActivity());
                mFailLayout.setListener(this);
            }

            // The parent check keeps a repeat call from adding the layout again, which would throw
            // because a view can have only one parent.
            if (mFailLayout.getParent() != mGroup) {
                mGroup.addView(mFailLayout, -1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        } else {
            return null;
        }
        return mFailLayout;
    }

    public void removeLoadingFailLayout() {
        // Does nothing if the layout was never created or is already detached.
        if (mFailLayout != null && mFailLayout.getParent() == mGroup) {
            mGroup.removeView(mFailLayout);
        }
    }

    @Override
    public void reloadCallback(String url) {
        // Retries the load: hides the fail layout, shows the loading overlay, and loads url, or
        // the subclass address when url is empty.
        if (mWebView != null) {
            removeLoadingFailLayout();
            addContentLoadingView();

            loadUrlToWebView(url);
        }
    }

    /**
     * 拦截URL
     *
     * @param url url
     */
    @Override
    public String onLoadUrl(String url) {
        // The default passes URLs through unchanged; HybridWebView calls this before every
        // loadUrl, so an override rewrites all loads, including javascript: calls.
        return url;
    }

    protected void shouldOverrideUrl(android.webkit.WebView view, String url) {
        // Reads the Base64 'param' query value, turns spaces back into '+', decodes it and sends
        // it to the page's onCallbackFail, where executeJS encodes it again; with no param,
        // nothing happens.
        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter("param");
        if (!TextUtils.isEmpty(param)) {
            WebViewHandler.executeFailJS(mWebView, Base64Utils.decode(param.replace(" ", "+")));
        }
    }


    /**
     * 移除webview
     */
    public void removeWebView() {
        // Detaches the WebView and clears its child views without destroying it, so addWebView can
        // attach it again.
        if (mGroup != null && mWebView != null && mGroup.getChildCount() >= 0) {
            try {
                mGroup.removeView(mWebView);
                mWebView.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 添加webview
     */
    public void addWebView() {
        // Adds the WebView only when mGroup has no children, so it always ends up as the bottom
        // layer; while an overlay is attached, nothing is added.
        if (mGroup != null && mWebView != null && mGroup.getChildCount() <= 0) {
            try {
                mGroup.addView(mWebView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    ///////////////////////////////////////////////////////////////////////////////////////////////
    //                                     FILE
    ///////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressLint("NewApi")
    protected void openFileInput(ValueCallback<Uri> fileUploadCallbackFirst, ValueCallback<Uri[]> fileUploadCallbackSecond) {
        // Any earlier pending callback is answered with null before it is replaced, so the page is
        // not left waiting on an abandoned request.
        if (mFileUploadCallbackFirst != null) {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;
        if (mFileUploadCallbackSecond != null) {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;
        // Asks for any openable image through a system chooser.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        if (getActivity() != null) {
            // Started from the activity, so the result reaches the activity's onActivityResult,
            // which must forward it to this fragment before the callbacks can be answered. Without
            // an activity nothing opens and the new callback stays pending.
            getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser!"), REQUEST_CODE_FILE_PICKER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the first callback is checked when both are set; openFileInput sets just one of
        // them at a time.
        if (requestCode == REQUEST_CODE_FILE_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result with no intent answers neither callback; they stay pending
                // until the next openFileInput answers them with null.
                if (intent != null) {
                    if (mFileUploadCallbackFirst != null) {
                        mFileUploadCallbackFirst.onReceiveValue(intent.getData());
                        mFileUploadCallbackFirst = null;
                    } else if (mFileUploadCallbackSecond != null) {
                        Uri[] dataUris = null;
                        try {
                            // A null data string makes the parse throw, which leaves dataUris
                            // null, so the page receives null as if the pick were cancelled.
                            dataUris = new Uri[]{Uri.parse(intent.getDataString())};
                        } catch (Exception ignored) {
                        }
                        mFileUploadCallbackSecond.onReceiveValue(dataUris);
                        mFileUploadCallbackSecond = null;
                    }
                }
            } else {
                // Cancel, or any result other than OK, answers the pending callback with null.
                if (mFileUploadCallbackFirst != null) {
                    mFileUploadCallbackFirst.onReceiveValue(null);
                    mFileUploadCallbackFirst = null;
                } else if (mFileUploadCallbackSecond != null) {
                    mFileUploadCallbackSecond.onReceiveValue(null);
                    mFileUploadCallbackSecond = null;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Removes the WebView's child views and destroys it; the field still refers to the
        // destroyed view afterwards.
        super.onDestroy();

        //销毁mWebView
        if (mWebView != null) {
            try {
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
