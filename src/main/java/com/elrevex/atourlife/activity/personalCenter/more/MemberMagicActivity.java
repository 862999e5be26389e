/*
 * Shows a refreshable list of the member's coupons, fetched with fixed state and type values and
 * drawn by a CouponAdapter built from the same two values. init sets the title and a right-hand
 * menu icon, wires pull-to-refresh, builds the adapter and loads once. Each pull reloads the whole
 * list, since there is no paging. A menu click opens MyCouopnUnusedActivity and passes type as the
 * "type" extra.
 */
package com.elrevex.atourlife.activity.personalCenter.more;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.personalCenter.coupon.MyCouopnUnusedActivity;
import com.elrevex.atourlife.adapter.CouponAdapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员神器
 */

public class MemberMagicActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.unused_list)
    RecyclerView unusedList;
    @BindView(R.id.unused_layout)
    SwipeRefreshLayout unusedLayout;
    private CouponAdapter couponAdapter;
    /**
     * Holds the launching Intent after init, and is replaced by the outgoing Intent on each menu
     * click.
     */
    private Intent intent;
    /**
     * Created in init before the first request, because both the empty-result and the error path
     * write to it.
     */
    private AtourEmptyView emptyView = null;
    /**
     * state and type are sent unchanged in every request and are also passed to CouponAdapter.
     * type is also the extra sent on the menu click.
     */
    private int state = 2;
    private int type = 3;

    @Override
    protected int provideRootLayout() {
        return R.layout.member_magic_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.vip_trump);
        intent = getIntent();
        // The listener field is set when the activity is constructed, so it is already non-null
        // when init registers it here.
        setMenu(R.drawable.unused_coupon, onClickListener);
        unusedLayout.setOnRefreshListener(this);
        unusedList.setLayoutManager(new LinearLayoutManager(this));
        unusedLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        unusedLayout.setEnabled(true);
        emptyView = new AtourEmptyView(this);
        initAdapter();
        refreshData();
    }

    @Override
    public int getPageId() {
        return 46;
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        RetrofitUtils.create(PersonService.class).GetMebDiscountCouponsList(state, type)
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<MyCounpon>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<MyCounpon>> apiModel) {
                        // An unsuccessful response changes neither the list nor the empty view.
                        // onComplete still stops the spinner.
                        if (apiModel.isSuccessful()) {
                            List<MyCounpon> myCounpons = apiModel.getResult();
                            // A non-empty result replaces the list; an empty or null result clears
                            // whatever was shown before and attaches the empty view.
                            if (myCounpons != null && myCounpons.size() > 0) {
                                couponAdapter.setNewData(myCounpons);
                            } else {
                                couponAdapter.setNewData(new ArrayList<MyCounpon>());
                                couponAdapter.setEmptyView(emptyView);
                                // The connectivity check uses the application context. Offline
                                // shows the network icon and message, online shows the no-coupons
                                // icon and message.
                                if (!AtourUtils.isNetworkConnected(getApplicationContext())) {
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                } else {
                                    emptyView.setErrorIcon(R.drawable.magic);
                                    emptyView.setErrorMsg(getResources().getString(R.string.meber_null));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so the spinner has to be stopped
                        // here.
                        if (unusedLayout != null && unusedLayout.isRefreshing()) {
                            unusedLayout.setRefreshing(false);
                        }
                        // On error any rows already shown are kept. The empty view is attached,
                        // and its message is chosen the same way as for an empty result.
                        couponAdapter.setEmptyView(emptyView);
                        if (!AtourUtils.isNetworkConnected(getApplicationContext())) {
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        } else {
                            emptyView.setErrorIcon(R.drawable.magic);
                            emptyView.setErrorMsg(getResources().getString(R.string.meber_null));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (unusedLayout != null && unusedLayout.isRefreshing()) {
                            unusedLayout.setRefreshing(false);
                        }

                    }
                });

    }

    private void initAdapter() {
        // The adapter gets type first and state second, the reverse of the request's argument
        // order.
        couponAdapter = new CouponAdapter(type, state);
        couponAdapter.openLoadAnimation();
        unusedList.setAdapter(couponAdapter);
        unusedList.setLayoutManager(new LinearLayoutManager(this));

    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            // VdsAgent is told of every click before the id check, including clicks the check then
            // ignores.
            VdsAgent.onClick(this, v);
            if (v.getId() == R.id.all_title_right) {
                intent = new Intent(MemberMagicActivity.this, MyCouopnUnusedActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }
        }
    };


    @Override
    public void onRefresh() {
        // There is no page state, so a refresh simply repeats the full request with the same state
        // and type.
        refreshData();

    }
}
