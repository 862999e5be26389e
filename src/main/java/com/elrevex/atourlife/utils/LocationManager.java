package com.elrevex.atourlife.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 高德定位封装：定位成功回调 onFindLocation，失败（错误码非 0）回调 onFindLocationFail
 */
public class LocationManager {

    public interface LocationListener {
        void onStart();

        void onFindLocation(AMapLocation aMapLocation);

        void onFindLocationFail(AMapLocation aMapLocation);
    }

    private final AMapLocationClient locationClient;
    private final LocationListener listener;

    public LocationManager(Context context, LocationListener listener) {
        this.listener = listener;
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationClient.setLocationListener(aMapLocation -> {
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
        listener.onStart();
        locationClient.stopLocation();
        locationClient.startLocation();
    }

    public void onDestroy() {
        locationClient.stopLocation();
        locationClient.onDestroy();
    }
}
