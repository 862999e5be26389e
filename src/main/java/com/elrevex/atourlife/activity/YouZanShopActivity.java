/*
 * Hosts a shop web page in WebViewFragment, titled from the "title" extra or from shop_title when
 * that extra is empty. The "url" extra goes to the fragment in its arguments. The back arrow and
 * the back key both go through exit, which steps back in the page history before closing the
 * screen. Activity results are forwarded to the fragment, and the web view is cleared when the
 * screen is destroyed.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.web.WebViewFragment;

/**
 * 商城页面：extras "url"（商城地址）、"title"（标题），页面在应用自己的 WebViewFragment 中打开，
 * 所以商城页里的 atourlife:// 事件同样由 hybrid 分发处理。
 */
public class YouZanShopActivity extends BaseActivity {

    private WebViewFragment mWebFragment;

    @Override
    protected int provideRootLayout() {
        return R.layout.web_view_activity;
    }

    @Override
    public int getPageId() {
        return 76;
    }

    @Override
    protected void init() {
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.shop_title);
        } else {
            setTitle(title);
        }

        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(url)) {
            // The address is stored under the key String.class.getName(); with no url, the bundle
            // stays empty.
            bundle.putString(String.class.getName(), url);
        }
        // After recreation, the fragment manager restores the old fragment into the container.
        // That fragment is reused rather than a second one being added on top.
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
        // Replaces BaseActivity's default back-arrow handler.
        setNavigation(view -> exit());
    }

    private void exit() {
        if (mWebFragment != null && mWebFragment.canGoBack()) {
            mWebFragment.webPageGoBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Returning true consumes the key, so the activity's default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 商城页里发起的扫码等结果交给网页
        if (mWebFragment != null) {
            mWebFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebFragment != null) {
            // Runs before super.onDestroy, which goes on to tear down the activity's fragments.
            mWebFragment.ClearWebView();
        }
        super.onDestroy();
    }
}
