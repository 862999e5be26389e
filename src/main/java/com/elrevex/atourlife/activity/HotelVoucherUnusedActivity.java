/*
 * Shows the coupon list returned by PersonService.GetMemberAccommodationCouponList in a
 * pull-to-refresh RecyclerView. init reads type and disType from the launching intent, builds the
 * adapter with type and the fixed state, then loads; each pull runs the same load. The request
 * runs through IoMainTransformer and is bound to the activity lifecycle. Results replace the
 * adapter's data, while an empty result or an error shows the shared empty view with an icon and
 * message chosen by network connectivity.
 */
package com.elrevex.atourlife.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.Hotel_Vourcher_item_Adapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.view.AtourEmptyView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * @Desc 代金券可用
 */

public class HotelVoucherUnusedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.activity_my_couopn_unused)
    RelativeLayout activityMyCouopnUnused;

    @BindView(R.id.unused_layout)
    SwipeRefreshLayout unusedLayout;

    @BindView(R.id.unused_list)
    RecyclerView unusedList;

    private Hotel_Vourcher_item_Adapter hotelVoucherAdapter;
    /**
     * A single empty view reused across loads; only its icon and message change.
     */
    private AtourEmptyView emptyView = null;
    /**
     * type and disType default to -1 when the intent lacks the extra; type goes to the adapter and
     * disType goes to the request.
     */
    private int type;
    private int disType;
    /**
     * Passed unchanged to both the adapter and the request; nothing in this class changes it.
     */
    private int state = 3;

    @Override
    protected int provideRootLayout() {
        return R.layout.my_couopn_unused_activity;
    }

    @Override
    public int getPageId() {
        return 70;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type",-1);
        disType = intent.getIntExtra("disType",-1);
        setTitle(R.string.unused);
        unusedLayout.setOnRefreshListener(this);
        unusedLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        unusedLayout.setEnabled(true);
        emptyView = new AtourEmptyView(this);
        // The adapter must exist before refreshData, because the response callbacks write into it.
        initAdapter(type);
        refreshData();
    }

    private void initAdapter(int type) {
        hotelVoucherAdapter = new Hotel_Vourcher_item_Adapter(type,state);
        hotelVoucherAdapter.openLoadAnimation();
        unusedList.setAdapter(hotelVoucherAdapter);
        unusedList.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * 获取数据
     */
    private void refreshData() {
        RetrofitUtils.create(PersonService.class)
                .GetMemberAccommodationCouponList(disType,state)
                .compose(IoMainTransformer.<ApiModel<List<MyCounpon>>>create(this))
                .compose(this.<ApiModel<List<MyCounpon>>>bindToLifecycle())
                .subscribe(new Observer<ApiModel<List<MyCounpon>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiModel<List<MyCounpon>> extendApiModel) {
                        // An unsuccessful response leaves the list as it was, and no empty view is
                        // set.
                        if(extendApiModel.isSuccessful()){
                            List<MyCounpon> result = extendApiModel.getResult();
                            if(result!=null&&result.size()>0){
                                hotelVoucherAdapter.setNewData(result);
                            }else{
                                // Clearing the data lets the adapter show the empty view instead
                                // of stale rows.
                                hotelVoucherAdapter.setNewData(null);
                                hotelVoucherAdapter.setEmptyView(emptyView);
                                // The icon and message depend on whether the device has a network
                                // connection when the response arrives.
                                if(!AtourUtils.isNetworkConnected(getApplicationContext())){
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                }else{
                                    emptyView.setErrorIcon(R.drawable.coupons);
                                    emptyView.setErrorMsg(getResources().getString(R.string.meber_null));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh spinner is stopped here too, because RxJava never calls
                        // onComplete after onError.
                        if (unusedLayout != null && unusedLayout.isRefreshing()) {
                            unusedLayout.setRefreshing(false);
                        }
                        hotelVoucherAdapter.setEmptyView(emptyView);
                        if(!AtourUtils.isNetworkConnected(getApplicationContext())){
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        }else{
                            emptyView.setErrorIcon(R.drawable.coupons);
                            // Unlike the empty-result branch, a connected failure shows the
                            // hotel_center_coupon message.
                            emptyView.setErrorMsg(getResources().getString(R.string.hotel_center_coupon));
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows a successful onNext, so the spinner stops only after
                        // the list has been updated.
                        if (unusedLayout != null && unusedLayout.isRefreshing()) {
                            unusedLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // A pull re-runs the same query with the same disType and state; the adapter is reused,
        // not rebuilt.
        refreshData();
    }
}
