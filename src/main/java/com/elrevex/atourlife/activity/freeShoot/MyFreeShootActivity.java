/*
 * Lists the posts returned by GetMineFeedList, using the same FreeShootFragment as the public
 * feed, added once under TAG. FreeShootListActivity opens this screen only after a login, with
 * request code 100, and watches for result 110. When the fragment asks for a page through
 * onLoadData, the response or error is passed back to the fragment found by TAG. This class binds
 * no publish button and sets no menu, only a title.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.FreeShootService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyFreeShootActivity extends BaseActivity implements FreeShootFragment.OnFragmentFreeShootListener {
    private static final String TAG = "MyFreeShootActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skips the add on recreation, because the fragment manager has already restored the
        // tagged fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, FreeShootFragment.newInstance(), TAG)
                    .commit();
        }
    }

    @Override
    protected void init() {
        setTitle(R.string.personal_center_information_picture);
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
        return R.layout.my_free_shoot_activity;
    }

    @Override
    public void onLoadData(int PageSize, int PageNo, int MomentId) {
        // As with the public feed, page number comes before page size here, the reverse of this
        // method's parameter order; moment id stays last.
        RetrofitUtils.create(FreeShootService.class)
                .GetMineFeedList(PageNo, PageSize, MomentId)
                .toObservable()
                .compose(IoMainTransformer.create((BaseActivity) MyFreeShootActivity.this))
                .subscribe(new Observer<ApiModel<List<FreeShootListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<FreeShootListBean>> model) {
                        // The result is dropped when no fragment with TAG is attached at that
                        // moment.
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

    @Override
    public int getPageId() {
        // Page identifier, distinct from the public list's 53.
        return 56;
    }
}
