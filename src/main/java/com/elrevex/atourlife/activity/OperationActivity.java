/*
 * Splash screen that shows a cached start image with a "跳过" (skip) countdown, fetches a new image
 * description from IndexService, and then opens MainActivity. init shows the cached image and
 * requests a fresh one sized by screen ratio. When that request completes or fails,
 * SaveStartCommonparam checks READ_PHONE_STATE: with the permission, it posts the countdown
 * runnable as it subscribes to a reporting call; without it, it asks for the permission, and the
 * denial callbacks also start the countdown. The runnable ticks once a second and finally calls
 * launchNextActivity. A tap on the skip text or on a linked image removes the pending tick first.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.StartBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.ScreenUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.SystemTool;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.utils.UrlDisposeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/*启动页*/
public class OperationActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.image_operation)
    ImageView imageOperation;
    private Intent intent;
    /**
     * Remaining seconds. From 3 the text reads 3, then 2 and 1 one second apart, and at 0 it shows
     * "跳转中" and launches, so the first post leads to a launch after about 3 seconds.
     */
    private int count = 3;
    @BindView(R.id.operation_count_down)
    TextView operationCountDown;
    private long delayMillis = 1000;
    /**
     * Set once launchNextActivity has run; the countdown checks it so that a tick posted again
     * later does not start MainActivity a second time.
     */
    private boolean isFinish = false;
    String[] permsl = new String[]{"android.permission.READ_PHONE_STATE"};
    /**
     * Compared in onActivityResult to restart the countdown after the user comes back still
     * lacking the permission.
     */
    private static final int REQUEST_CODE = 16061;

    @Override
    protected int provideRootLayout() {
        return R.layout.operation;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    /**
     * Compares the ratio from ScreenUtils.getScale against 1920/1080 ≈ 1.778, 2340/1080 ≈ 2.167
     * and 1600/1200 ≈ 1.333, and returns the label of the nearest one. For example, 2.0 is 0.222
     * from 16:9 and 0.167 from 19.5:9, so it gives "19.5:9". Ties resolve to 4:3 first, then 16:9.
     * A NaN ratio matches no branch and falls through to "16:9".
     */
    private String getScale() {

        double scale = ScreenUtils.getScale(OperationActivity.this);
        double v = 1920.0 / 1080.0;// 16:9
        double v1 = 2340.0 / 1080.0;//19.5:9
        double v2 = 1600.0 / 1200;// 4:3
        double minScale = Math.abs(scale - v2);
        double min = Math.abs(scale - v);
        double min1 = Math.abs(scale - v1);
        double minimum = Math.min(minScale, Math.min(min, min1));
        if (minimum == minScale) {
            return "4:3";
        } else if (minimum == min) {
            return "16:9";
        } else if (minimum == min1) {
            return "19.5:9";
        }
        return "16:9";
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void init() {
        // Shows the starting count before the first tick, which only happens after the image
        // request and the permission check.
        operationCountDown.setText("跳过 " + count);
        //统计用户信息 目前仅用于growing
        if (LoginHelper.isLogin()) {
            AtourUtils.setGrowingIOCS(LoginHelper.getUserInfo());
        }
        intent = getIntent();
        //加载本地图片
        loadStartImage();
        //调取加载图片接口
        startImage();

        // Removing the pending tick keeps the countdown from reaching zero and launching again
        // after this click.
        operationCountDown.setOnClickListener(v -> {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            launchNextActivity();
        });
    }

    /**
     * EasyPermissions calls this again when request 303 is fully granted. The countdown starts in
     * doOnSubscribe, that is, when the reporting call begins rather than when it returns, and the
     * call's result is ignored.
     */
    @AfterPermissionGranted(303)
    public void SaveStartCommonparam() {
        if (EasyPermissions.hasPermissions(this, permsl)) {
            RetrofitUtils.create(IndexService.class).SaveStartCommonparams(
                    SystemTool.getOperators(this),
                    Build.VERSION.RELEASE,
                    PreferenceUtils.getString(Constants.TOKEN, "")
            ).compose(IoMainTransformer.create(this)).doOnSubscribe(
                    disposable -> handler.postDelayed(runnable, delayMillis)).subscribe(Functions.emptyConsumer());
        } else {
            // Uses the same code, 303, as the annotation, so a grant reruns this method and starts
            // the countdown.
            EasyPermissions.requestPermissions(this, getString(R.string.read_permission_setting), 303, permsl);
        }

    }

    /**
     * onError and onComplete both go on to SaveStartCommonparam, so the countdown starts whether
     * or not the image request succeeds.
     */
    private void startImage() {

        RetrofitUtils.create(IndexService.class)
                .startImage(getScale())
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<StartBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<StartBean> value) {
                        // A success stores the result as JSON and redraws it straight away, so the
                        // new image can replace the cached one on this launch.
                        if (value.getErr_code() == 0 && value.getResult() != null) {
                            String startBean = GsonUtils.toJson(value.getResult());
                            PreferenceUtils.edit().putString(Constants.START_IMAGE_OBJ, startBean).apply();
                            loadStartImage();
                        } else {
                            // Storing an empty string makes loadStartImage skip the image on the
                            // next launch.
                            PreferenceUtils.edit().putString(Constants.START_IMAGE_OBJ, "").apply();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        SaveStartCommonparam();
                    }

                    @Override
                    public void onComplete() {
                        SaveStartCommonparam();
                    }
                });
    }

    /**
     * Bound to the main looper, so the runnable's text updates and its activity launch run on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            count--;
            if (count > 0) {
                if (operationCountDown != null) {
                    operationCountDown.setText("跳过 " + count);
                }
                // Each tick reposts itself with the same delay until count reaches zero; there is
                // no fixed schedule.
                handler.postDelayed(this, delayMillis);
            } else {
                if (operationCountDown != null) {
                    operationCountDown.setText("跳转中");
                }
                if (!isFinish) {
                    launchNextActivity();
                }
            }
        }

    };

    /**
     * Reuses the launching intent, so its extras and data Uri carry over. Both branches of the
     * version check set MainActivity as the target.
     */
    private void launchNextActivity() {

        Intent mainIntent = getIntent();

        // 版本号
        String version = SystemTool.getAppVersionName(this);
        String startVersion = PreferenceUtils.getString("first_start_app", "");

        if (startVersion.equals(version)) {
            mainIntent.setClass(OperationActivity.this, MainActivity.class);
        } else {
            mainIntent.setClass(OperationActivity.this, MainActivity.class);
        }
        // The data Uri is handed over through MainActivity's static field as well as through the
        // intent.
        MainActivity.mUri = mainIntent.getData();

        startActivity(mainIntent);
        finish();

        // finish() does not destroy the activity at once, so this flag stops a tick that is still
        // queued from launching again.
        isFinish = true;
    }

    @Override
    protected void onDestroy() {
        // Removes any queued tick so the runnable cannot touch views or start MainActivity after
        // the activity is gone.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Draws the cached start image only if the stored JSON parses, has a non-empty image, and
     * DataFormatUtils.compare_date returns -1 for its end time; otherwise the layout's own image
     * stays.
     */
    private void loadStartImage() {
        String startImageStr = PreferenceUtils.getString(Constants.START_IMAGE_OBJ, "");
        if (!StringUtils.isEmpty(startImageStr)) {
            StartBean s = GsonUtils.fromJson(startImageStr, StartBean.class);
            if (s != null && !StringUtils.isEmpty(s.getImage())) {
                int i = DataFormatUtils.compare_date(s.getEndTime());
                if (i == -1) {
                    //显示缓存图片
                    GlideUtils.displayImage(s.getImage(), imageOperation, R.drawable.operation);
                    // Only a linked image reacts to a tap. The tap cancels the countdown, records
                    // the app version under "first_start_app", sets task flags on the launching
                    // intent, logs statistics and leaves navigation to UrlDisposeUtils.
                    imageOperation.setOnClickListener(v -> {
                        if (!StringUtils.isEmpty(s.getLinkUrl())) {
                            handler.removeCallbacks(runnable);

                            String version = SystemTool.getAppVersionName(this);
                            PreferenceUtils.edit().putString("first_start_app", version).apply();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            StatisticsHelper.getInstance().getStatistics().setElementID(1);
                            StatisticsHelper.getInstance().setActiveId(s.getActivityId() + "");
                            UrlDisposeUtils.schemeUrl(this, intent, s.getTitle(), s.getLinkUrl());
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a permanent denial the countdown is not started here; it resumes in
        // onActivityResult when the user comes back without the permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("没有该权限，此应用程序可能无法正常工作。打开应用设置界面以修改应用权限")
                    .setTitle("必需权限").build().show();
        } else {
            if (!EasyPermissions.hasPermissions(this, permsl)) {
                ToastUtils.show(this, getResources().getString(R.string.permission_open_failure));
                // An ordinary denial shows a toast and continues to MainActivity through the
                // normal countdown.
                handler.postDelayed(runnable, delayMillis);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted,
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (!EasyPermissions.hasPermissions(this, permsl)) {
                handler.postDelayed(runnable, delayMillis);
            }
        }
    }

    @Override
    public int getPageId() {
        return 74;
    }

}
