/*
 * Builds a non-cancelable alert telling the user that a permission was refused, naming it from the
 * given list. It offers either to finish the activity or to open this app's system details
 * settings page.
 */
package com.elrevex.atourlife.activity.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.elrevex.atourlife.R;

import java.util.List;

/**
 * 权限未被授权的提示dialog
 */
public class PermissionDialog extends AlertDialog.Builder {

    public PermissionDialog(Activity activity, List<String> permissions) {
        super(activity);
        init(activity, permissions);
        setCancelable(false);
    }

    private void init(Activity activity, List<String> permissions) {
        setTitle(R.string.permission_title);
        // Checked in order: location, then camera, then storage, so the first match wins. With an
        // empty list, or none of these three, the generic word stays.
        String permissionText = "必要";
        if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissionText = "位置";
        } else if (permissions.contains(Manifest.permission.CAMERA)) {
            permissionText = "相机";
        }else if(permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            permissionText = "读取SD卡";
        }
        setMessage(String.format(activity.getResources().getString(R.string.format_permission), permissionText));
        setNegativeButton(R.string.exit, (dialog, which) -> activity.finish());
        setPositiveButton(R.string.setting, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            // Request code 104 lets the activity recognise the return from the settings page in
            // onActivityResult.
            activity.startActivityForResult(intent, 104);
        });
    }
}
