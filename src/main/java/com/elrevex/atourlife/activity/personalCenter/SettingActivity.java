/*
 * Builds a settings screen that opens help and agreement pages, feedback, app store rating, cache
 * clearing, a debug-only environment switch, update checks and logout. For updates, checkAppUpdate
 * stores the server reply in updataData and calls openStore. openStore needs storage permission,
 * then picks a dialog by category. The dialog button calls initDown, which shows a full-screen
 * progress popup and starts a download reported back through the listener methods. At 100 percent
 * the APK's signature is checked before the installer opens and the process exits. Logout runs
 * exitLoginDialog, then getReadNewMessage, then exitLogin.
 */
package com.elrevex.atourlife.activity.personalCenter;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.PermissionDialog;
import com.elrevex.atourlife.activity.setting.EnvChangeActivity;
import com.elrevex.atourlife.activity.setting.FeedbackActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.api.AccountService;
import com.elrevex.atourlife.api.H5Service;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.dbeen.UpdataData;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.event.FeedCountEvent;
import com.elrevex.atourlife.fragment.UpgradeVersionDialogFragment;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AppConfig;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.DataCleanManagerUtil;
import com.elrevex.atourlife.utils.DownloadManagerUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.SystemTool;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.progressbar.NumberProgressBar;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.JsonElement;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

// 设置界面
public class SettingActivity extends BaseActivity implements DownloadManagerUtils.OnDownloadListener, EasyPermissions.PermissionCallbacks {


    @BindView(R.id.clear_cache)
    TextView clearCache;
    @BindView(R.id.version_app)
    TextView versionApp;
    @BindView(R.id.app_evaluate)
    LinearLayout appEvaluate;
    @BindView(R.id.clear_cache_layout)
    LinearLayout clearCacheLayout;
    @BindView(R.id.layout_environment)
    RelativeLayout LayoutEnvironment;
    @BindView(R.id.tv_environment)
    TextView tvEnvironment;
    @BindView(R.id.examine)
    TextView examine;
    /**
     * Set by checkAppUpdate and dereferenced by openStore, so openStore must not run, including
     * through the permission callback, before a successful update response has arrived.
     */
    private UpdataData updataData;
    private PopupWindow mPopupWindow;
    public Dialog dialog;
    /**
     * Assigned in initDown and written by onDownloadUpdate, so progress callbacks rely on initDown
     * having inflated the popup first.
     */
    public NumberProgressBar bar;
    private int category;
    private int IsMustUpdate;
    private TextView clear_cache_total, exit_login, version_app;
    /**
     * The single permission that openStore checks before showing any update dialog and requests
     * under code 302 when it is missing.
     */
    String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected int provideRootLayout() {
        return R.layout.setting_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.system_setting);
        // initView runs after setTitle, and the lookups it does must happen before showData and
        // onResume touch those views.
        initView();
    }

    //获取view的id
    protected void initView() {
        clear_cache_total = (TextView) findViewById(R.id.clear_cache_total);
        exit_login = (TextView) findViewById(R.id.exit_login);
        version_app = (TextView) findViewById(R.id.version_app);
        // The installed version name gets a leading V, so a version name of 3.2.0 is shown as
        // V3.2.0.
        version_app.setText("V" + SystemTool.getAppVersionName(this));
        showData();
        // onResume sets this visibility again, so the button follows login state after returning
        // from other screens.
        exit_login.setVisibility(LoginHelper.isLogin() ? View.VISIBLE : View.GONE);
    }

    //获取缓存中的数据及计算大小的结果
    public void showData() {
        try {
            // The size text is computed twice. The label is hidden only when the text is exactly
            // "0K", so a size such as "1.5M" keeps it visible. Any exception leaves the label
            // unchanged.
            clear_cache_total.setText(DataCleanManagerUtil.getTotalCacheSize(this));
            if (DataCleanManagerUtil.getTotalCacheSize(this).equals("0K")) {
                clear_cache_total.setVisibility(View.GONE);
            } else {
                clear_cache_total.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测app版本更新
    private void checkAppUpdate() {
        // Only successful responses lead on to openStore. Unsuccessful ones are ignored, and
        // errors are only printed.
        RetrofitUtils.create(IndexService.class).GetUpdatedata()
                .compose(IoMainTransformer.create(this))
                .subscribe(apiModel -> {
                    if (apiModel.isSuccessful()) {
                        updataData = apiModel.getResult();
                        category = updataData.getCategory();
                        // category is stored first. openStore then reads the category from
                        // updataData again.
                        openStore();
                    }
                }, Throwable::printStackTrace);
    }

    //获取更新的小弹窗
    private void setSubView(final String downloadUrl, String description, String version, boolean back) {
        // openStore passes false for optional updates and true for forced ones.
        Bundle b = new Bundle();  //dialog的背景是否可以点击
        b.putBoolean("dialog_back", back);
        // The server text holds the two characters backslash and r, not a real carriage return.
        // Each pair becomes CRLF, so "a\rb" is shown as two lines.
        b.putString("dialog_title", description.replace("\\r", "\r\n"));//更新的文字信息
        b.putString("dialog_message", "立即升级享受总有不期而遇的温暖");
        b.putString("dialog_button", "立即升级");
        b.putString("dialog_version", version);
        UpgradeVersionDialogFragment fragment = UpgradeVersionDialogFragment.newInstance(UpgradeVersionDialogFragment.class, b);
        // One tap starts the download and dismisses the dialog. The dialog is not shown again for
        // that update.
        fragment.setOnClickDialogListener(v -> {
            initDown(downloadUrl);
            fragment.dismiss();
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    //开始下载
    public void initDown(final String downloadUrl) {
        // The popup fills the screen with the progress layout while the download runs.
        // onDownloadError may dismiss it.
        View inflate = View.inflate(this, R.layout.download, null);
        bar = (NumberProgressBar) inflate.findViewById(R.id.progressbar);
        mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.showAsDropDown(inflate);
        DownloadManagerUtils downloadManagerUtils = new DownloadManagerUtils();
        // This activity receives the progress callbacks. The file is written to
        // Constants.getDefaultUrl, the same path that is later verified and passed to the
        // installer.
        downloadManagerUtils.setOnDownloadListener(this);
        downloadManagerUtils.download(downloadUrl, Constants.getDefaultUrl);
    }

    @OnClick({R.id.common_question, R.id.user_protocl, R.id.server_protocl,
            R.id.about_atour, R.id.atour_platform, R.id.response_suggestion, R.id.app_evaluate,
            R.id.clear_cache_layout, R.id.clear_cache, R.id.version_atour, R.id.examine, R.id.layout_environment, R.id.exit_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_question:
                startActivity(WebViewActivity.class,
                        new Intent().putExtra("linkUrl", H5Service.PROBLEM)
                                .putExtra("titleStr", getResources().getString(R.string.common_question)));
                break;
            case R.id.user_protocl:
                startActivity(WebViewActivity.class,
                        new Intent().putExtra("linkUrl", H5Service.USER_AGREEMENT)
                                .putExtra("titleStr", getResources().getString(R.string.user_protocl)));
                break;
            case R.id.server_protocl:
                startActivity(WebViewActivity.class,
                        new Intent().putExtra("linkUrl", H5Service.SERVICE_AGREEMENT)
                                .putExtra("titleStr", getResources().getString(R.string.server_protocl)));
                break;
            case R.id.about_atour:
                startActivity(WebViewActivity.class,
                        new Intent().putExtra("linkUrl", H5Service.ABOUT_US)
                                .putExtra("titleStr", getResources().getString(R.string.about_atour)));
                break;
            case R.id.atour_platform:
                startActivity(WebViewActivity.class,
                        new Intent().putExtra("linkUrl", H5Service.PLATFORM)
                                .putExtra("titleStr", getResources().getString(R.string.atour_platform)));
                break;
            case R.id.response_suggestion:
                // Feedback needs a logged-in user. Otherwise the login screen opens.
                if (LoginHelper.isLogin()) {
                    startActivity(FeedbackActivity.class);
                } else {
                    startActivity(UserLoginActivity.class);
                }
                break;
            case R.id.app_evaluate://进行应用评价
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intentGo = new Intent(Intent.ACTION_VIEW, uri);
                intentGo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intentGo);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "您的手机没有安装应用市场，无法评分！",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            // Both cache rows do the same thing. showData afterwards recomputes the size, which
            // normally hides the label.
            case R.id.clear_cache_layout:
                Toast.makeText(this, R.string.clear_database, Toast.LENGTH_LONG).show();
                DataCleanManagerUtil.clearAllCache(this);
                showData();
                break;
            case R.id.clear_cache://清除缓存
                Toast.makeText(this, R.string.clear_database, Toast.LENGTH_LONG).show();
                DataCleanManagerUtil.clearAllCache(this);
                showData();
                break;
            // The version row and the examine row both start the same update check.
            case R.id.version_atour:
                checkAppUpdate();
                break;
            case R.id.examine:
                checkAppUpdate();
                break;
            case R.id.layout_environment:
                startActivity(EnvChangeActivity.class);
                break;
            case R.id.exit_login:
                exitLoginDialog();
                break;
            default:
                break;
        }
    }

    protected void exitLoginDialog() {
        // Any item in the sheet starts the logout chain. The clicked position is not read.
        final String[] exitLogin = getResources().getStringArray(R.array.exitLogin);
        final ActionSheetDialog dialog = new ActionSheetDialog(this, exitLogin, null);
        dialog.title("退出后不会删除任何历史数据，下次登录依然可以使用本账号")
                .titleTextSize_SP(14.5f)
                .cancelText(getResources().getString(R.string.cancel))
                .layoutAnimation(null)
                .show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            dialog.dismiss();
            // getReadNewMessage posts the feed-count event before calling exitLogin itself. Logout
            // therefore happens only after that request finishes.
            getReadNewMessage();
        });
    }

    private void exitLogin() {
        RetrofitUtils.create(AccountService.class).UserLogout()
                .toObservable()
                .compose(IoMainTransformer.create(this))
                .subscribe(apiModel -> {
                    // The server message is shown whatever the outcome. Only a successful reply
                    // clears local login state and closes this screen.
                    ToastUtils.show(SettingActivity.this, apiModel.getErr_msg());
                    if (apiModel.isSuccessful()) {
                        LoginHelper.logout();
                        finish();
                    }
                }, Throwable::printStackTrace);
    }

    private void getReadNewMessage() {
        // Requests unread counts for the FREE_SHOOT message type before logging out.
        RetrofitUtils.create(MessageService.class)
                .GetMessageByCount(MessageEnum.FREE_SHOOT.getType())
                .toObservable()
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<HashMap<Integer, JsonElement>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<HashMap<Integer, JsonElement>> model) {
                        if (model.isSuccessful()) {
                            // The result map is keyed by message type, and the entry for the
                            // FREE_SHOOT type is parsed into the count bean.
                            FeedCommentCountBean data = GsonUtils.fromJson(model.getResult().get(MessageEnum.FREE_SHOOT.getType()),
                                    FeedCommentCountBean.class);
                            EventBus.getDefault().post(new FeedCountEvent(data));
                            // A reply that arrives but is unsuccessful posts no event and does not
                            // log out. Only errors and successes go on to exitLogin.
                            exitLogin();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still posts an empty count event and logs out, so
                        // network errors do not block logout.
                        EventBus.getDefault().post(new FeedCountEvent());
                        exitLogin();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDownloadComplete(DownloadManagerUtils downloadManagerUtils, Object data) {

    }

    @Override
    public void onDownloadConnect(DownloadManagerUtils downloadManagerUtils) {

    }

    @Override
    public void onDownloadUpdate(DownloadManagerUtils downloadManagerUtils, int percent) {
        bar.setProgress(percent);
        if (percent == 100) {
            // The installer is launched only after the finished file passes the signature check. A
            // mismatch is handled as a download error.
            if (!isSignedLikeThisApp(new File(Constants.getDefaultUrl))) {
                onDownloadError(downloadManagerUtils, new SecurityException("APK package or signature does not match"));
                return;
            }
            Intent promptInstall = new Intent(Intent.ACTION_VIEW);
            // From API 24 a file URI cannot be shared with the installer. A content URI from the
            // FileProvider authority is used, with a read grant. Older versions pass the file URI
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                promptInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                promptInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(this, "com.elrevex.atourlife.fileProvider", new File(Constants.getDefaultUrl));
                promptInstall.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                promptInstall.setDataAndType(Uri.fromFile(new File(Constants.getDefaultUrl)), "application/vnd.android.package-archive");
                promptInstall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(promptInstall);
            // The process ends right after the installer is launched.
            System.exit(0);
        }
    }

    /**
     * Returns false when the archive cannot be parsed, names another package, or carries no
     * signatures. Otherwise it compares the signature sets of the archive and the installed app.
     * Order and duplicates are ignored, so a single-signer APK matches only the same single
     * signer.
     */
    private boolean isSignedLikeThisApp(File apk) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName)
                    || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDownloadError(DownloadManagerUtils downloadManagerUtils, Exception e) {
        // IsMustUpdate is only assigned in the forced-update branch of openStore. When it equals
        // Constants.NO_UPDATE, a failed download sends the user home, closes every activity and
        // ends the process. Otherwise only the download popup, if showing, is dismissed.
        if (IsMustUpdate == Constants.NO_UPDATE) {
            Intent mIntent = new Intent(Intent.ACTION_MAIN);
            mIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(mIntent);
            AtourLifeApplication.exitAllActivity();
            finish();
            System.exit(0);
        } else {
            if (mPopupWindow != null && mPopupWindow.isShowing()) mPopupWindow.dismiss();
        }
        ToastUtils.show(this, "下载失败！");
    }

    /**
     * EasyPermissions calls this method again after request code 302 is granted, which is how the
     * update flow resumes after the permission prompt.
     */
    @AfterPermissionGranted(302)
    public void openStore() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Category 1 shows an optional dialog. Category 2 also records the category in
            // IsMustUpdate before showing the dialog. Category 3 shows a toast. Other values do
            // nothing.
            switch (updataData.getCategory()) {
                case 1://选择更新
                    setSubView(updataData.getDownloadUrl(), updataData.getDescription(), updataData.getVersion(), false);
                    break;
                case 2://强制更新
                    IsMustUpdate = updataData.getCategory();
                    setSubView(updataData.getDownloadUrl(), updataData.getDescription(), updataData.getVersion(), true);
                    break;
                case 3://已经是最新版本，可以提示无更新
                    ToastUtils.show(this, getResources().getString(R.string.new_version));
                    break;
                default:
                    break;
            }
        } else {
            // The result comes back through onRequestPermissionsResult. On grant, openStore runs
            // again through the annotation.
            EasyPermissions.requestPermissions(this, getString(R.string.storage_permission_setting), 302, perms);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The environment switch row is shown only in debug builds.
        LayoutEnvironment.setVisibility(AppConfig.isDebug ? View.VISIBLE : View.GONE);
        if (LoginHelper.isLogin()) {
            exit_login.setVisibility(View.VISIBLE);
        } else {
            exit_login.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding is required. Without it neither the denial handling nor the annotated
        // openStore would run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Permanent denial means the system no longer prompts, so a dialog listing the permissions
        // is shown. An ordinary denial only gets a toast.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            PermissionDialog dialog = new PermissionDialog(this, perms);
            dialog.show();
        } else {
            ToastUtils.show(this, getResources().getString(R.string.permission_open_failure));
        }
    }


    @Override
    public int getPageId() {
        return 21;
    }
}
