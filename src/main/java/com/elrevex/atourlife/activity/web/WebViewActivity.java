/*
 * Hosts a WebViewFragment that shows a web page whose URL and optional title come from the
 * launching Intent. Before loading, an appfrom=home marker is appended to the URL's fragment part,
 * and the URL is passed to the fragment through its arguments bundle. The fragment reports page
 * titles back through a callback, and back navigation steps through the web history before the
 * activity closes. Activity results are forwarded to the fragment, and the fragment's WebView is
 * torn down when the activity is destroyed.
 */
package com.elrevex.atourlife.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.utils.StringUtils;

public class WebViewActivity extends BaseActivity {

    public static final String LINK_URL = "linkUrl";
    public static final String SHOW_TITLE = "showTitle";
    public static final String TITLE = "titleStr";
    private WebViewFragment mWebFragment;

    @Override
    protected int provideRootLayout() {
        return R.layout.web_view_activity;
    }

    @Override
    public int getPageId() {
        return 72;
    }

    @Override
    protected void init() {

        // The title extra is final so the title callback below can read it: an explicit title
        // always wins over the page's own title.
        final String title = getIntent().getStringExtra(TITLE);
        String linkUrl = getIntent().getStringExtra(LINK_URL);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(linkUrl)) {
            // The key String.class.getName() must match the one WebViewFragment.onWebViewLoadUrl
            // reads. With no link the bundle stays empty.
            bundle.putString(String.class.getName(), addSourceQuery(linkUrl, "home"));
        }
        // After recreation the fragment manager has already restored the fragment in the
        // container, so it is reused instead of adding a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) instanceof WebViewFragment) {
            mWebFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        } else {
            mWebFragment = new WebViewFragment();
            mWebFragment.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, mWebFragment)
                    .commitAllowingStateLoss();
        }
        // The callback is set in both branches because a restored fragment does not keep the
        // listener.
        mWebFragment.setiHybridFragment(receivedTitle -> {
            if (StringUtils.isEmpty(title)) {
                setTitle(receivedTitle);
            }
        });
        setNavigation(view -> Exit());
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Toolbar navigation and the back key share this rule: go back one web page if possible,
     * otherwise close.
     */
    private void Exit() {

        if (canGoBack()) {
            webViewGoBack();
        } else {
            finish();
        }
    }

    private String addSourceQuery(String url, String sourceCode) {
        if (!TextUtils.isEmpty(url)) {
            int index = url.lastIndexOf("#");
            if (index != -1) {
                String query = url.substring(index, url.length());
                if (!TextUtils.isEmpty(query) && !query.contains("appfrom")) {
                    String connectChar = query.indexOf('?') != -1 ? "&" : "?";
                    url += connectChar + "appfrom" + "=" + sourceCode;
                }
            }
        }
        return url;
    }

    private boolean canGoBack() {
        if (mWebFragment != null) {
            return mWebFragment.canGoBack();
        }
        return false;
    }

    private void webViewGoBack() {
        if (mWebFragment != null) {
            mWebFragment.webPageGoBack();
        }
    }

    @Override
    public void finish() {

        // When MainActivity.isExist is false, MainActivity is started before this screen closes.
        if (!MainActivity.isExist) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                webViewGoBack();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebFragment != null) {
            mWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // ClearWebView nulls the fragment's WebView reference, so the fragment's own onDestroy
        // later skips destroying it again.
        mWebFragment.ClearWebView();
        super.onDestroy();
    }
}
