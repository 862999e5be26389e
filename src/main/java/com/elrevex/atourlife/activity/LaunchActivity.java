/*
 * Shows the launch screen for 1.5 seconds, then fetches an address mapping list from IndexService
 * and caches it as JSON in a private SharedPreferences file. When the request finishes or fails,
 * it opens the next screen. It opens GuideActivity when the saved version name differs from the
 * running app's version, and OperationActivity otherwise. The launching intent's data is passed on
 * so a deep link survives the hop. The activity then closes without a transition animation.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.IndexService;
import com.elrevex.atourlife.bean.AddressBean;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.SystemTool;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 启动页面
 */

public class LaunchActivity extends BaseActivity {
    /**
     * Splash delay in milliseconds, used by init(): 1500 means the mapping request starts about
     * 1.5 s after launch.
     */
    private int time = 1500;

    @Override
    protected int provideRootLayout() {
        return R.layout.app_launch_activity;
    }

    @Override
    protected boolean hasStatusBar() {
        return false;
    }

    @Override
    protected boolean hasToolBar() {
        return false;
    }

    @Override
    protected void init() {
        // Emits once after the delay, and only then starts the network request. Navigation comes
        // from that request's callbacks, so the splash lasts the delay plus the request time.
        Observable.just(true).delay(time, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .subscribe(aBoolean -> initData());
    }

    private void startOperationAct() {
        String currentVersion = SystemTool.getAppVersionName(this);
        Intent intent = new Intent();
        // Any mismatch sends the user to GuideActivity: no saved value yet, or a value saved by a
        // different app version. Only a match with the current version name skips the guide.
        if (!PreferenceUtils.getString("first_start_app", "").equals(currentVersion))
            intent.setClass(this, GuideActivity.class);
        else
            intent.setClass(this, OperationActivity.class);
        // Forwards any deep link URI to the next screen so the screen after the guide or operation
        // page can still act on it.
        intent.setData(getIntent().getData());
        startActivity(intent);
        // Saved after the choice is made, so the guide shows once per installed version; the next
        // launch of the same version goes straight to OperationActivity.
        PreferenceUtils.edit().putString("first_start_app",currentVersion).apply();
        overridePendingTransition(0,0);
        finish();
    }

    private void initData() {
        RetrofitUtils.create(IndexService.class)
                .GetMappinglist()
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<AddressBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<AddressBean>> listApiModel) {
                        // Only a successful result with a non-empty list overwrites the cache; an
                        // empty or null list leaves the previously stored JSON in place.
                        if (listApiModel.isSuccessful()) {
                           List<AddressBean> addressBeanList = listApiModel.getResult();
                           if(addressBeanList != null && addressBeanList.size() > 0){
                               SharedPreferences.Editor editor = getSharedPreferences(Constants.ADDRESSLISTKEY, MODE_PRIVATE).edit();
                               Gson  gson = new Gson();
                               String str = gson.toJson(addressBeanList);
                               editor.putString(Constants.ADDRESS, str);
                               editor.apply();
                           }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still moves on, so a network error never strands the
                        // user on the splash screen.
                        startOperationAct();
                    }

                    @Override
                    public void onComplete() {
                        // Navigation happens here rather than in onNext, after the result has been
                        // written to preferences.
                        startOperationAct();
                    }
                });
    }

    @Override
    public int getPageId() {
        return 73;
    }
}
