/*
 * Shared constants in a class that can't be instantiated: request parameter names, statistics
 * keys, channel values, platform and server codes, local storage keys and the WeChat app id. The
 * download path for a new installer is the only field that isn't final. It is computed once, when
 * the class first loads, as atourlife.apk in the shared public Downloads folder.
 */
package com.elrevex.atourlife.utils;

import android.os.Environment;

import java.io.File;

/**
 * 全局常量
 */
public class Constants {

    private Constants() {
    }

    /* 公共请求参数 */
    public static final String TOKEN = "token";
    public static final String APP_VER = "appVer";
    public static final String CHANNEL_ID = "channelId";
    public static final String PLAT_TYPE = "platType";
    public static final String DEVICEID = "deviceId";

    /* 业绩统计参数 */
    public static final String KEY_ACTIVITY_SOURCE = "activitySource";
    public static final String KEY_ACTIVITY_ID = "activityId";
    public static final String KEY_IN_ACTIVITY_ID = "inactiveId";

    /* 渠道 */
    public static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    public static final String UMENG_CHANNEL_VALUE = "official";

    /* 平台类型：2 安卓 */
    public static final int SYSTEM_PLATFORM = 2;

    /* 接口返回码：登录失效 */
    public static final int TOKEN_ERROR = 10001;

    /* 版本更新类型：强制更新，不可跳过 */
    public static final int NO_UPDATE = 2;

    /* 本地存储的键 */
    public static final String U_CODE = "uCode";
    public static final String BINDTOKEN = "bindToken";
    public static final String STATRTIME = "startTime";
    public static final String ENDTIME = "endTime";
    public static final String LOCATION_CITY = "locationCity";
    public static final String LOCATION_LATITUDE = "locationLatitude";
    public static final String LOCATION_LONGITTUDE = "locationLongitude";
    public static final String USE_CITY = "useCity";
    public static final String USE_CITY_HISTORY = "useCityHistory";
    public static final String START_IMAGE_OBJ = "startImageObj";
    public static final String ADDRESSLISTKEY = "addressList";
    public static final String ADDRESS = "address";

    /* 微信开放平台 AppID（占位，未配置真实应用） */
    public static final String APP_ID = "wx0000000000000000";

    /* 新版本安装包的下载路径 */
    public static String getDefaultUrl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            + File.separator + "atourlife.apk";
}
