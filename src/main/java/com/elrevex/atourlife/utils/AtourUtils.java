/*
 * Static helpers for app-wide checks: network state, the A+ membership refresh, process lookups
 * and the analytics user id. checkAplus is the only one that waits on the server. It runs next
 * from both its success and error callbacks, and at once when the user is logged out, so callers
 * can put their follow-up step in next.
 */
package com.elrevex.atourlife.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.elrevex.atourlife.api.AplusService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.growingio.android.sdk.collection.GrowingIO;

import java.util.List;

/**
 * 业务通用工具
 */
public class AtourUtils {

    private AtourUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The manager can be null; a network that is still connecting isn't counted as connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 向服务端确认当前用户是否为 A+ 会员并更新本地用户信息，之后执行 next；
     * 未登录或请求失败时直接执行 next
     */
    public static void checkAplus(Runnable next) {
        // With no login, no request is made and next runs on the caller's thread before checkAplus
        // returns.
        if (!LoginHelper.isLogin()) {
            next.run();
            return;
        }
        RetrofitUtils.create(AplusService.class)
                .isAplusMember()
                .compose(IoMainTransformer.<ApiModel<Boolean>>create())
                .subscribe(model -> {
                    UserInfo userInfo = LoginHelper.getUserInfo();
                    // User info is read again at reply time, since the login state can change
                    // while the request is pending; only a successful reply with a non-null result
                    // changes the A+ flag.
                    if (model.isSuccessful() && model.getResult() != null && userInfo != null) {
                        userInfo.setAplusUser(model.getResult());
                        LoginHelper.setUserInfo(userInfo);
                    }
                    // Runs whether or not the user was updated; the error callback also runs next,
                    // so a failed request never stops the caller's flow.
                    next.run();
                }, throwable -> next.run());
    }

    /**
     * 当前进程名
     */
    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            // Matches by pid, because one app can run several processes under different names; if
            // none matches, the package name is returned, which is the main process's default
            // name.
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }

    /**
     * 指定包名的应用是否在运行
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Exact name match, so a secondary process named like package:push does not count
                // as the package running.
                if (info.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 登录用户的 id 写入 GrowingIO 的用户变量
     */
    public static void setGrowingIOCS(UserInfo userInfo) {
        // userInfo must not be null; the uid is sent in its string form under user_id.
        GrowingIO.getInstance().setCS1("user_id", String.valueOf(userInfo.getUid()));
    }
}
