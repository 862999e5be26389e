package com.elrevex.atourlife.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.hybrid.HandleResult;
import com.elrevex.atourlife.hybrid.HybridEvent;
import com.elrevex.atourlife.hybrid.HybridFactory;
import com.elrevex.atourlife.hybrid.HybridModel;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 处理url跳转工具类
 */

public class UrlDisposeUtils {

    /**
     * Throwing here blocks instances even when the private constructor is reached by reflection.
     */
    private UrlDisposeUtils() {
        throw new AssertionError("No instances.");
    }

    /**
     * 处理url跳转
     * @param context 上下文
     * @param intent  意图
     * @param title   标题
     * @param url     网址
     * @return 处理结果
     */
    public static HandleResult schemeUrl(Context context, Intent intent, String title, String url) {
        // Returned unchanged when the URL is empty or has neither a scheme nor a host.
        HandleResult result = HandleResult.NOT_CONSUME;
        LogUtils.e(url);

        if (!StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url.replace("#", ""));
            String scheme = uri.getScheme();
            // The authority keeps any port or user info, so realUrl keeps them too.
            String host = uri.getAuthority();
            String urlPath = uri.getPath();

            // 判断是否需要登录
            if (!StringUtils.isEmpty(uri.getQueryParameter("mustLogin"))
                    && uri.getQueryParameter("mustLogin").equals("1")
                    && !LoginHelper.isLogin()) {
                // The caller's intent is reused with its extras and only its target is changed;
                // NOT_CONSUME is still returned although a screen was started.
                intent.setClass(context, UserLoginActivity.class);
                context.startActivity(intent);
                return HandleResult.NOT_CONSUME;
            }

            // Either part alone is enough to try hybrid handling.
            if (!TextUtils.isEmpty(scheme) || !TextUtils.isEmpty(host)) {
                HybridModel hybridModel = null;

                // 获取参数
                String params = uri.getQueryParameter("param");
                // 拼装url
                String realUrl = String.format("%s://%s%s", scheme, host, urlPath);

                HybridEvent event = new HybridEvent();
                event.setEventContext(context);
                event.setEventSource(null);
                // The extras carry the parsed URI with '#' already removed, not the raw url.
                event.setEventExtras(new Object[]{uri.toString()});

                LogUtils.d("uri: " + realUrl);

                if (!TextUtils.isEmpty(params)) {
                    // Query decoding turns '+' into a space, which would break the Base64 text, so
                    // spaces are turned back into '+'.
                    params = params.replace(" ", "+");
                    String json = Base64Utils.decode(params);
                    LogUtils.d("param: " + json);
                    HashMap<String, String> dataMap = null;

                    // If decoding or parsing throws, dataMap stays null, so no statistics are set
                    // and the event gets no model.
                    try {
                        // 解析参数
                        hybridModel = new HybridModel();
                        // The anonymous TypeToken subclass keeps the generic map type, which Gson
                        // needs to build a HashMap of strings.
                        Type type = new TypeToken<HashMap<String, String>>() {
                        }.getType();
                        dataMap = (HashMap<String, String>) GsonUtils.fromJson(json, type);
                        hybridModel.setData(dataMap);
                        event.setHybridModel(hybridModel);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 拿到url链接上面的值
                    if (dataMap != null && (dataMap.containsKey(Constants.KEY_ACTIVITY_SOURCE) ||
                            dataMap.containsKey(Constants.KEY_ACTIVITY_ID) ||
                            dataMap.containsKey(Constants.KEY_IN_ACTIVITY_ID))) {

                        // 获取渠道号
                        if (dataMap.containsKey(Constants.KEY_ACTIVITY_SOURCE)) {
                            // Each key is checked on its own, so a map holding only an activity id
                            // updates only that value.
                            String source = dataMap.get(Constants.KEY_ACTIVITY_SOURCE);
                            StatisticsHelper.getInstance().setActivitySource(source);
                        }

                        // 获取活动ID
                        if (dataMap.containsKey(Constants.KEY_ACTIVITY_ID)) {
                            String activeId = dataMap.get(Constants.KEY_ACTIVITY_ID);
                            StatisticsHelper.getInstance().setActiveId(activeId);
                        }

                        // 获取inactiveId
                        if (dataMap.containsKey(Constants.KEY_IN_ACTIVITY_ID)) {
                            String inActiveId = dataMap.get(Constants.KEY_IN_ACTIVITY_ID);
                            StatisticsHelper.getInstance().setInactiveId(inActiveId);
                        }

                    }
                }

                // 解析url跳转到对应的activity
                result = HybridFactory.getInstance().execute(realUrl, event);
                // CONSUMING counts as handled and is reported as CONSUMED.
                if (result == HandleResult.CONSUMED || result == HandleResult.CONSUMING) {
                    result = HandleResult.CONSUMED;
                } else {
                    result = HandleResult.NOT_CONSUME;

                    // http/https scheme启动应用
                    if (scheme.startsWith("http") || scheme.startsWith("https")) {
                        String packageName = AtourUtils.getAppProcessName(context);
                        boolean isAlive = AtourUtils.isAppAlive(context, packageName);
                        // Set before either launch path, so both report the link as handled.
                        result = HandleResult.CONSUMED;
                        if (isAlive) {
                            // Main goes first so the web screen sits above it in the back stack;
                            // NEW_TASK lets a non-Activity context start them.
                            Intent mainIntent = new Intent(context, MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intent webIntent = new Intent(context, WebViewActivity.class);
                            // The untouched url, '#' included, is what the web screen loads.
                            webIntent.putExtra("linkUrl", url);
                            webIntent.putExtra("titleStr", title);
                            context.startActivities(new Intent[]{mainIntent, webIntent});
                        } else {
                            PackageManager packageManager = context.getPackageManager();
                            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            // The launch intent carries the link as its data, so the launcher
                            // screen receives it when the app starts.
                            launchIntent.setData(Uri.parse(url));
                            context.startActivity(launchIntent);
                        }
                    }
                }

            }


        }
        return result;
    }


}
