/*
 * Hosts a single FreeShootFragment, tagged with TAG, that shows the hotel picture feed, and acts
 * as its data source. When the fragment's listener calls onLoadData, a feed page is fetched
 * through FreeShootService, and the response or error is handed back to the fragment found by that
 * tag. The toolbar menu and the floating button both need a login: without one they open
 * UserLoginActivity first, and open the intended screen once login returns RESULT_OK. Either
 * screen opened with request code 100 can return result code 110 with a FreeShootListBean, which
 * is passed to the fragment's addData.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.UserLoginActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.FreeShootService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FreeShootListActivity extends BaseActivity implements FreeShootFragment.OnFragmentFreeShootListener {
    private static final String TAG = "FreeShootListActivity";
    @BindView(R.id.container)
    FrameLayout rvList;
    @BindView(R.id.btn_publish_img)
    FloatingActionButton btnPublishImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a fresh start adds the fragment. After recreation the fragment manager restores the
        // tagged fragment itself, so adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, FreeShootFragment.newInstance(), TAG)
                    .commit();
        }
    }

    @Override
    protected void init() {
        setTitle(R.string.hotel_picture_name);
        // The menu icon opens MyFreeShootActivity with request 100, or opens login with request
        // 130 so that onActivityResult can go on to that screen afterwards.
        setMenu(R.drawable.ic_freeshoot_publish, v -> {
            if (LoginHelper.isLogin()) {
                startActivityForResult(new Intent(this, MyFreeShootActivity.class), 100);
            } else {
                startActivityForResult(new Intent(this, UserLoginActivity.class), 130);
            }
        });
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected boolean hasToolBar() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.free_shoot_list_activity;
    }

    @Override
    public void onLoadData(int PageSize, int PageNo, int MomentId) {
        // GetFeedList takes page number, page size and moment id, in that order, which differs
        // from the order of this method's first two parameters.
        RetrofitUtils.create(FreeShootService.class)
                .GetFeedList(PageNo, PageSize, MomentId)
                .toObservable()
                .compose(IoMainTransformer.create((BaseActivity) FreeShootListActivity.this))
                .subscribe(new Observer<ApiModel<List<FreeShootListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<FreeShootListBean>> model) {
                        // The fragment is looked up by TAG when the response arrives rather than
                        // held in a field. A response that comes after recreation reaches the
                        // restored fragment, and it is dropped if no fragment is attached.
                        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG);
                        if (fragmentByTag != null) {
                            ((FreeShootFragment) fragmentByTag).onSuccess(model);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG);
                        if (fragmentByTag != null) {
                            ((FreeShootFragment) fragmentByTag).onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.btn_publish_img)
    @Instrumented
    public void onClick(View view) {
        // Reports the click to VdsAgent before the app's own handling.
        VdsAgent.onClick(this, view);
        if (view.getId() == R.id.btn_publish_img) {
            // Request 129 marks a login started for publishing, kept apart from 130 used by the
            // menu, so the result handler knows which screen to open next.
            if (LoginHelper.isLogin()) {
                startActivityForResult(new Intent(this, PublishFreeShootActivity.class), 100);
            } else {
                startActivityForResult(new Intent(this, UserLoginActivity.class), 129);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                switch (resultCode) {
                    case 110: {
                        // The extra key is the bean class's simple name, "FreeShootListBean", and
                        // the returning screen must use the same key. A missing extra yields null,
                        // and nothing is added.
                        FreeShootListBean bean = (FreeShootListBean) data.getSerializableExtra(FreeShootListBean.class.getSimpleName());
                        if (bean != null) {
                            Fragment fragmentByTag = getSupportFragmentManager().findFragmentByTag(TAG);
                            if (fragmentByTag != null) {
                                ((FreeShootFragment) fragmentByTag).addData(bean);
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                break;
            case 129:
                // Only a successful login goes on to publishing; any other result leaves the user
                // on the list.
                if (resultCode == Activity.RESULT_OK) {
                    startActivityForResult(new Intent(this, PublishFreeShootActivity.class), 100);
                }
                break;
            case 130:
                if (resultCode == Activity.RESULT_OK) {
                    startActivityForResult(new Intent(this, MyFreeShootActivity.class), 100);
                }
                break;

        }
    }

    @Override
    public int getPageId() {
        // Fixed page identifier reported to BaseActivity.
        return 53;
    }
}
