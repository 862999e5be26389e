/*
 * Static settings filled by init: isDebug from the debuggable flag of the installed app, and the
 * three URLs from the chosen environment. Until init runs, or when the environment list is null or
 * empty, the URL fields stay null.
 */
package com.elrevex.atourlife.utils;

import android.content.pm.ApplicationInfo;

import com.elrevex.atourlife.base.AtourLifeApplication;
import com.elrevex.atourlife.bean.EnvironmentBean;
import com.elrevex.atourlife.helper.EnvironmentHelper;

import java.util.List;

/**
 * Desc: 接口地址等全局配置，取自环境列表中选中的一项
 */
public class AppConfig {

    public static String BASE_URL;

    public static String H5_URL;

    /** 图片上传地址（七牛客户端的上传域名：不带协议） */
    public static String UPLOAD_HOST;

    public static boolean isDebug;

    public static void init() {
        // True only for builds marked debuggable in the manifest, such as debug builds.
        isDebug = (AtourLifeApplication.get().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        List<EnvironmentBean> environmentBeans = EnvironmentHelper.getEnvironmentBeans();
        if (environmentBeans == null || environmentBeans.isEmpty()) {
            return;
        }
        // Defaults to the first entry when none is checked; if several are checked, the first of
        // them wins.
        EnvironmentBean checked = environmentBeans.get(0);
        for (EnvironmentBean bean : environmentBeans) {
            if (bean.isChecked()) {
                checked = bean;
                break;
            }
        }
        BASE_URL = checked.getUrl();
        H5_URL = BASE_URL + "h5/";
        UPLOAD_HOST = BASE_URL.substring(BASE_URL.indexOf("://") + 3) + "qiniu/upload";
    }
}
