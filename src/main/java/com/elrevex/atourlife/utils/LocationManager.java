/*
 * Wraps an AMap location client so callers get one listener with a start signal, a success call
 * and a failure call. The constructor routes every SDK result by its error code. onStartLocation
 * reapplies options and signals onStart. It then starts the client, or, when neither location
 * permission is granted, posts a synthesized failure on the main thread. onDestroy cancels that
 * pending failure and releases the client.
 */
package com.elrevex.atourlife.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德定位封装：定位成功回调 onFindLocation，失败（错误码非 0）回调 onFindLocationFail；
 * 没有定位权限时与高德 SDK 一样以错误码 12（缺少定位权限）回调失败
 */
public class LocationManager {

    public interface LocationListener {
        void onStart();

        void onFindLocation(AMapLocation aMapLocation);

        void onFindLocationFail(AMapLocation aMapLocation);
    }

    private final Context context;
    private final AMapLocationClient locationClient;
    private final LocationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable noPermission;

    public LocationManager(Context context, LocationListener listener) {
        // Only the application context is kept, so this object does not hold an Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        // Built once so the same Runnable can later be removed from the handler.
        noPermission = () -> {
            AMapLocation location = new AMapLocation("");
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
            location.setErrorInfo("缺少定位权限");
            this.listener.onFindLocationFail(location);
        };
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(aMapLocation -> {
            // A null result also goes to onFindLocationFail, so that callback must accept null.
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                this.listener.onFindLocation(aMapLocation);
            } else {
                this.listener.onFindLocationFail(aMapLocation);
            }
        });
    }

    /**
     * 开始定位
     *
     * @param isOnce 是否只定位一次
     */
    public void onStartLocation(boolean isOnce) {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(isOnce);
        locationClient.setLocationOption(option);
        // onStart is called on every start and before the permission check, so callers always see
        // it ahead of the success or failure.
        listener.onStart();
        // Stopping first and removing any pending permission failure make a repeated call restart,
        // rather than stack a second request or a second failure.
        locationClient.stopLocation();
        handler.removeCallbacks(noPermission);
        // Fails only when both fine and coarse permission are denied; either one is enough to
        // start.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Posted rather than called directly, so the failure arrives on the main thread after
            // onStartLocation has returned.
            handler.post(noPermission);
            return;
        }
        locationClient.startLocation();
    }

    public void onDestroy() {
        handler.removeCallbacks(noPermission);
        locationClient.stopLocation();
        locationClient.onDestroy();
    }
}
