/*
 * Application entry point that, on process start, stores itself in a static field, calls init on
 * LoginHelper and AppConfig, and registers the hybrid action handler classes with HybridFactory. A
 * lifecycle callback keeps a static list of activities that are created and not yet destroyed,
 * which exitAllActivity uses to finish them all. The same callback records the page id of
 * whichever BaseActivity resumed last, which getCurrentPageId reads back.
 */
package com.elrevex.atourlife.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.hybrid.HybridFactory;
import com.elrevex.atourlife.hybrid.handle.AuthorityEmptyHandle;
import com.elrevex.atourlife.hybrid.handle.CommonHandle;
import com.elrevex.atourlife.hybrid.handle.LocationActionHandle;
import com.elrevex.atourlife.hybrid.handle.OpenActionHandle;
import com.elrevex.atourlife.hybrid.handle.PageActionHandle;
import com.elrevex.atourlife.hybrid.handle.QrcodeActionHandle;
import com.elrevex.atourlife.hybrid.handle.ShareActionHandle;
import com.elrevex.atourlife.hybrid.handle.UserActionHandle;
import com.elrevex.atourlife.hybrid.handle.YouZanHandle;
import com.elrevex.atourlife.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 应用入口，保存全局实例、当前页面和已打开的页面
 */
public class AtourLifeApplication extends Application {

    /**
     * Null until onCreate runs, so any call to get() before then returns null.
     */
    public static AtourLifeApplication mApplication;

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Stays 0 until a BaseActivity resumes. Resuming any other activity leaves the previous value
     * in place.
     */
    private static int currentPageId;

    public static AtourLifeApplication get() {
        return mApplication;
    }

    /**
     * Page id of the screen in front, sent with every request.
     */
    public static int getCurrentPageId() {
        return currentPageId;
    }

    public static void exitAllActivity() {
        // Iterates over a copy so that removals from onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // The list is cleared at once instead of waiting for each destroy callback. Later remove
        // calls then find nothing and change nothing.
        activities.clear();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the helpers initialise, so get() already returns this instance while
        // they run.
        mApplication = this;
        LoginHelper.init();
        AppConfig.init();
        HybridFactory.getInstance().registerEntities(AuthorityEmptyHandle.class, CommonHandle.class,
                LocationActionHandle.class, OpenActionHandle.class, PageActionHandle.class,
                QrcodeActionHandle.class, ShareActionHandle.class, UserActionHandle.class, YouZanHandle.class);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Added on create and removed on destroy, so the list holds live activities in
                // creation order.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (activity instanceof BaseActivity) {
                    currentPageId = ((BaseActivity) activity).getPageId();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }
}
