/*
 * Hosts the tabbed home screen: a non-swipeable pager of fragments driven by custom tab views. Tab
 * switches go through performClick, which sends tab 1 through a login check. On start it asks
 * IndexService for update data; category 1 offers an optional upgrade and category 2 a forced one,
 * once storage permission is granted. Accepting the dialog shows a full-screen progress popup
 * while the APK downloads, then hands the file to the package installer and exits the process. A
 * static deep-link URI is consumed on init and on each new intent, feeding statistics and scheme
 * routing before being cleared.
 */
package com.elrevex.atourlife.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.PermissionDialog;
import com.elrevex.atourlife.adapter.MainFragmentAdapter;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.bean.dbeen.UpdataData;
import com.elrevex.atourlife.fragment.OrderFragment;
import com.elrevex.atourlife.fragment.PersonalCenterFragment;
import com.elrevex.atourlife.fragment.UpgradeVersionDialogFragment;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.DownloadManagerUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.utils.UrlDisposeUtils;
import com.elrevex.atourlife.view.progressbar.NumberProgressBar;
import com.elrevex.atourlife.widget.AtourViewPager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends BaseActivity
        implements DownloadManagerUtils.OnDownloadListener, EasyPermissions.PermissionCallbacks, View.OnClickListener {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    AtourViewPager viewPager;
    private UpdataData updataData;
    private int category;
    private MainFragmentAdapter adapter;
    /**
     * Time of the last Back press that showed the exit prompt; starts at 0, so the first press
     * always prompts.
     */
    private long firstTime = 0;
    private NumberProgressBar bar;
    private PopupWindow mPopupWindow;
    /**
     * Index of the selected tab, which stays unchanged when switching to tab 1 is blocked by the
     * login check.
     */
    private int currentItem = 0;
    /**
     * Set from the update category only in the forced (category 2) case, and read by
     * onDownloadError to pick between exiting and just closing the popup.
     */
    private int IsMustUpdate;
    /**
     * Set by onNewIntent so the next selection of tab 1 also resets OrderFragment to its first
     * page; setSelect clears it after use.
     */
    private boolean isNewIntent = false;
    /**
     * Static flag, true from init until onDestroy, letting other code check whether this activity
     * is alive.
     */
    public static boolean isExist = false;
    public int appsize;
    /**
     * Static deep-link URI, set outside this class and consumed once by processExtraData.
     */
    public static Uri mUri;

    @Override
    protected int provideRootLayout() {
        return R.layout.main;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    /**
     * Fragments and tabs must exist before processExtraData, because scheme routing may act on the
     * visible UI.
     */
    @Override
    protected void init() {
        initFragment();
        checkAppUpdate();
        isNewIntent = false;
        isExist = true;
        processExtraData();
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        isNewIntent = true;
        // The caller picks the tab through the "currentItem" extra, defaulting to tab 0.
        // isNewIntent is set first so that choosing tab 1 also resets the order list's page.
        performClick(intent.getIntExtra("currentItem", 0));
        processExtraData();
    }

    /**
     * 显示Fragment
     *
     * @param currentItem 显示位置
     */
    private void setSelect(int currentItem) {
        TabLayout.Tab tab = tabLayout.getTabAt(currentItem);
        if (tab != null) {
            tab.select();
            // Uses the field, not the parameter; callers always pass the field, and the refresh
            // then targets the fragment now shown. Tab 1 refreshes the order counts; tab 2 reloads
            // personal-center data.
            if (this.currentItem == 1) {
                if (isNewIntent) {
                    isNewIntent = false;
                    ((OrderFragment) adapter.getItem(this.currentItem)).setCurrentItem(0);
                }
                ((OrderFragment) adapter.getItem(this.currentItem)).onRefreshCount();
            } else if (this.currentItem == 2) {
                ((PersonalCenterFragment) adapter.getItem(this.currentItem)).refreshData();
            }
        }
    }

    private void processExtraData() {
        if (mUri != null) {
            // Source and id are recorded on their own when present, but routing through
            // UrlDisposeUtils happens only when the "param" query value is non-empty.
            String appKey = mUri.getQueryParameter("param");
            String activitySource = mUri.getQueryParameter(Constants.KEY_ACTIVITY_SOURCE);
            String activityId = mUri.getQueryParameter(Constants.KEY_ACTIVITY_ID);
            if (!TextUtils.isEmpty(activitySource))
                StatisticsHelper.getInstance().setActivitySource(activitySource);
            if (!TextUtils.isEmpty(activityId))
                StatisticsHelper.getInstance().setActiveId(activityId);
            if (!TextUtils.isEmpty(appKey))
                UrlDisposeUtils.schemeUrl(this, new Intent(), "", mUri.toString());
            // Clearing both the static URI and the intent data stops the same link from being
            // handled again on a later init or new intent.
            mUri = null;
            getIntent().setData(mUri);
        }
    }

    /**
     * app版本更新接口
     **/
    private void checkAppUpdate() {
        RetrofitUtils.create(IndexService.class)
                .GetUpdatedata()
                .compose(IoMainTransformer.create(this))
                .subscribe(listApiModel -> {
                    if (listApiModel.isSuccessful()) {
                        updataData = listApiModel.getResult();
                        // Only a successful response reaches openStore, so a failed check shows
                        // nothing and IsMustUpdate stays at its default.
                        category = updataData.getCategory();
                        openStore();
                    }
                });
    }

    /**
     * 弹出更新提示框
     *
     * @param downloadUrl 下载路径
     * @param description 描述信息
     * @param version     版本号
     * @param IsMustUpdate 是否强制更新
     */
    private void setSubView(String downloadUrl, String description, String version, boolean IsMustUpdate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("dialog_back", IsMustUpdate);
        // Turns the literal two-character sequence backslash-r from the server text into a real
        // line break before display.
        bundle.putString("dialog_title", description.replace("\\r", "\r\n"));
        bundle.putString("dialog_message", "立即升级享受总有不期而遇的温暖");
        bundle.putString("dialog_button", "立即升级");
        bundle.putString("dialog_version", version);
        UpgradeVersionDialogFragment fragment = UpgradeVersionDialogFragment.newInstance(UpgradeVersionDialogFragment.class, bundle);
        fragment.setOnClickDialogListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                initDown(downloadUrl);
                fragment.dismiss();
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        fragment.show(fm, "");
        // Analytics hook that runs only when the SDK confirms the show call matches the expected
        // DialogFragment signature.
        if (VdsAgent.isRightClass("com/elrevex/atourlife/fragment/UpgradeVersionDialogFragment", "show",
                "(Landroid/support/v4/app/FragmentManager;Ljava/lang/String;)V",
                "android/support/v4/app/DialogFragment")) {
            VdsAgent.showDialogFragment((DialogFragment) fragment, fm, "");
        }
    }

    /**
     * 初始化下载
     *
     * @param downloadUrl 下载路径
     */
    public void initDown(String downloadUrl) {
        // Covers the screen with a full-size popup holding a NumberProgressBar, which
        // onDownloadUpdate fills as the download proceeds.
        View view = View.inflate(this, R.layout.download, null);
        bar = (NumberProgressBar) view.findViewById(R.id.progressbar);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.showAsDropDown(view);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown((PopupWindow) mPopupWindow, view);
        }
        DownloadManagerUtils download = new DownloadManagerUtils();
        download.setOnDownloadListener(this);
        // Downloads to the fixed path Constants.getDefaultUrl, the same path onDownloadComplete
        // opens for installation.
        download.download(downloadUrl, Constants.getDefaultUrl);
    }

    private void initFragment() {
        adapter = new MainFragmentAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        viewPager.setScrollable(false);//禁止viewPager滑动
        // Keeps every page in memory, so the casts in setSelect always find live fragments whose
        // state survives tab switches.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                View tab_item_view = adapter.getTabView(i);
                // The tab index goes into the view's tag; onClick reads it back and passes it to
                // performClick as the target tab.
                tab_item_view.setTag(i);
                tab_item_view.setOnClickListener(this);
                tabAt.setCustomView(tab_item_view);
            }
        }
    }

    @Override
    public void onDownloadConnect(DownloadManagerUtils downloadManagerUtils) {
    }

    @Override
    public void onDownloadUpdate(DownloadManagerUtils downloadManagerUtils, int i) {
        bar.setProgress(i);
    }

    @Override
    public void onDownloadComplete(DownloadManagerUtils downloadManagerUtils, Object o) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(MainActivity.this,
                    "com.elrevex.atourlife.fileProvider", new File(Constants.getDefaultUrl));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(Constants.getDefaultUrl)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startActivity(intent);
        // Kills the process right after starting the installer intent, so nothing after this line
        // runs.
        System.exit(0);
    }

    @Override
    public void onDownloadError(DownloadManagerUtils downloadManagerUtils, Exception e) {
        // In this branch the app goes to the home screen, closes every tracked activity and exits.
        // Otherwise only the progress popup is dismissed, and the user stays in the app.
        if (IsMustUpdate == Constants.NO_UPDATE) { // 强制更新
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            AtourLifeApplication.exitAllActivity();
            finish();
            System.exit(0);
        } else {
            if (mPopupWindow != null && mPopupWindow.isShowing()) mPopupWindow.dismiss();
        }
        ToastUtils.show(this, "下载失败！");
    }

    /**
     * Write access to external storage, needed before the update download can save the APK.
     */
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * EasyPermissions calls this method again once request 302 is granted, so the update dialog
     * appears without a second server call.
     */
    @AfterPermissionGranted(302)
    public void openStore() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Only categories 1 (optional) and 2 (forced) show a dialog; any other value does
            // nothing.
            switch (updataData.getCategory()) {
                case 1:
                    setSubView(updataData.getDownloadUrl(), updataData.getDescription(), updataData.getVersion(), false);
                    break;
                case 2:
                    IsMustUpdate = updataData.getCategory();
                    setSubView(updataData.getDownloadUrl(), updataData.getDescription(), updataData.getVersion(), true);
                    break;
            }
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_permission_setting),
                    302, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and runs the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial opens a dialog that points the user to settings; an ordinary denial
        // only shows a failure toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            new PermissionDialog(this, perms).show();
        else
            ToastUtils.show(this, getResources().getString(R.string.permission_open_failure));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Double-press to exit. With firstTime 0, a press at time t gives t - 0 > 2000, so a
            // toast shows and firstTime becomes t. A press at t + 1500 is within 2000 ms, so the
            // app closes all activities and exits.
            if (secondTime - firstTime > 2000L) {
                ToastUtils.show(this, "再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                AtourLifeApplication.exitAllActivity();
                System.exit(0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 105 is the login request started by performClick. After a successful login the tab
            // switches to 1; otherwise the tab bar goes back to the previous tab.
            case 105:
                if (LoginHelper.isLogin()) {
                    performClick(1);
                } else
                    setSelect(currentItem);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only when registered, since unregistering an unknown subscriber is an error
        // in EventBus.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        isExist = false;
    }

    private void performClick(Object object) {
        try {
            // The object is a tab index, from a view tag or an intent extra. Re-selecting the
            // current tab returns early with no refresh. A non-Integer tag throws
            // ClassCastException, which is caught below.
            if (currentItem == ((Integer) object))
                return;
            switch ((Integer) object) {
                case 0:
                    currentItem = 0;
                    break;
                case 1:
                    // Without a login, the login screen opens for result 105 and currentItem keeps
                    // its old value. setSelect then re-selects the previous tab, undoing the tab
                    // layout's own selection.
                    if (!LoginHelper.isLogin()) {
                        startActivity(UserLoginActivity.class, 105);
                        break;
                    }
                    currentItem = 1;
                    break;
                case 2:
                    currentItem = 2;
                    break;
            }
            setSelect(currentItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getPageId() {
        return 1;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Routes the tag set in initFragment through performClick, so every tab switch passes the
        // same login gate.
        performClick(view.getTag());
    }
}
