/*
 * Stand-in for EasyPermissions (pub.devrel.easypermissions) in its android.support form (only the
 * AndroidX 3.x is served here): only the members that the app uses.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * A dialog that sends the user to the app's page in the system settings, for permissions that
 * can no longer be asked for. The settings screen is started for DEFAULT_SETTINGS_REQ_CODE, so
 * the activity learns in onActivityResult that the user came back.
 */
public class AppSettingsDialog {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity mActivity;
    private final String mTitle;
    private final String mRationale;

    private AppSettingsDialog(Activity activity, String title, String rationale) {
        mActivity = activity;
        mTitle = title;
        mRationale = rationale;
    }

    public void show() {
        new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setTitle(mTitle)
                .setMessage(mRationale)
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", mActivity.getPackageName(), null));
                    mActivity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public static class Builder {

        private final Activity mActivity;
        private String mTitle = "需要权限";
        private String mRationale = "没有该权限，此应用程序可能无法正常工作。打开应用设置界面以修改应用权限";

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public AppSettingsDialog build() {
            return new AppSettingsDialog(mActivity, mTitle, mRationale);
        }
    }
}
