/*
 * Lists the user's gift coupons in a pull-to-refresh RecyclerView. It loads them from
 * PersonService using fixed type and state filters. refreshData runs on start and on each swipe;
 * it swaps in new data or shows an empty view. The empty view's icon and message depend on whether
 * the device has a network connection. A title-bar menu button opens MyGiftUnusedActivity and
 * passes the same type.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.MyGiftAdapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mob.MobSDK;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyGiftActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private Intent intent;
    private AtourEmptyView emptyView = null;
    private MyGiftAdapter myGiftAdapter;
    /**
     * Coupon type filter, sent both to the adapter and as the second argument of
     * GetMebDiscountCouponsList; it is also forwarded to MyGiftUnusedActivity.
     */
    private int type = 5;
    /**
     * Coupon state filter, passed to the adapter and as the first request argument.
     */
    private int state = 2;


    @Override
    protected int provideRootLayout() {
        return R.layout.my_gift_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.my_gift_coupon);
        setMenu(R.drawable.unused_coupon, onClickListener);
        intent = getIntent();
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(MobSDK.getContext()));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        swipeLayout.setEnabled(true);
        // One empty view is created here and reused; each load only updates its icon and message.
        emptyView = new AtourEmptyView(this);
        initAdapter();
        refreshData();
    }

    private void initAdapter() {
        myGiftAdapter = new MyGiftAdapter(type,state);
        myGiftAdapter.openLoadAnimation();
        rvList.setAdapter(myGiftAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(MobSDK.getContext()));
    }

    /**
     * 我的礼券列表
     */
    public void refreshData(){
        RetrofitUtils.create(PersonService.class)
                .GetMebDiscountCouponsList(state,type)
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<MyCounpon>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<MyCounpon>> listApiModel) {

                        // A failed result changes nothing here, and the refresh spinner is stopped
                        // in onComplete. A null or empty list clears the adapter and shows the
                        // empty view.
                        if (listApiModel.isSuccessful()) {
                            List<MyCounpon> myCounpons = listApiModel.getResult();
                            if (myCounpons != null && myCounpons.size()> 0){
                                myGiftAdapter.setNewData(myCounpons);
                            } else {
                                myGiftAdapter.setNewData(null);
                                myGiftAdapter.setEmptyView(emptyView);
                                // When offline, a network message and icon are shown; otherwise
                                // the no-gift icon and text.
                                if(!AtourUtils.isNetworkConnected(MyGiftActivity.this)){
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                }else {
                                    emptyView.setErrorIcon(R.drawable.coupons);
                                    emptyView.setErrorMsg(getResources().getString(R.string.no_use_gift));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        // Errors reach neither onNext nor onComplete, so the spinner must be
                        // stopped here too. The empty view is set without clearing the data, so
                        // any previously loaded list is kept.
                        if(swipeLayout != null && swipeLayout.isRefreshing()){
                            swipeLayout.setRefreshing(false);
                        }
                        myGiftAdapter.setEmptyView(emptyView);
                        if(!AtourUtils.isNetworkConnected(MyGiftActivity.this)){
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        }else {
                            emptyView.setErrorIcon(R.drawable.coupons);
                            emptyView.setErrorMsg(getResources().getString(R.string.no_use_gift));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs after a successful onNext and stops the spinner started by the
                        // swipe gesture.
                        if(swipeLayout != null && swipeLayout.isRefreshing()){
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Attached to the title-bar menu in init; it only responds to the right title view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()){
                case R.id.all_title_right:
                    // Reassigns the intent field, which until now held the launching intent.
                    intent = new Intent(MyGiftActivity.this,MyGiftUnusedActivity.class);
                    intent.putExtra("type",type);
                    startActivity(intent);
                    break;
            }
        }
    };

    @Override
    public int getPageId() {
        return 20;
    }
}
