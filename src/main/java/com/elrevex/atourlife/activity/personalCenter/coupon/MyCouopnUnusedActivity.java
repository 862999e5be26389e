/*
 * Shows the member's discount coupons in state 3 for the type passed by the launcher, with swipe
 * to refresh. init reads type (default -1), picks the title from it, builds CouponAdapter with
 * type and the fixed state, then loads. refreshData requests the list with state and type and
 * fills the adapter on a non-empty success. Otherwise it shows the shared empty view, whose
 * message depends on connectivity and on whether the request failed or returned nothing.
 * onComplete or onError stops the refresh spinner.
 */
package com.elrevex.atourlife.activity.personalCenter.coupon;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.CouponAdapter;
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

public class MyCouopnUnusedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.unused_list)
    RecyclerView unusedList;
    @BindView(R.id.activity_my_couopn_unused)
    RelativeLayout activityMyCouopnUnused;
    @BindView(R.id.unused_layout)
    SwipeRefreshLayout unusedLayout;
    private CouponAdapter couponAdapter;
    private AtourEmptyView emptyView = null;
    private int type;
    /**
     * Fixed at 3 and used for both the adapter and the request; nothing in this class changes it.
     */
    private int state = 3;

    /**
     * The result depends on type, so it is only meaningful after init has read the extra; before
     * that type is 0 and 23 is returned.
     */
    @Override
    public int getPageId() {
        return type == 3 ? 75 : 23;

    }

    @Override
    protected void init() {

        // Becomes -1 when the extra is missing, which falls through to the non-3 title and page
        // id.
        type = getIntent().getIntExtra("type", -1);

        // Type 3 gets its own title; every other value, including the -1 default, uses the unused
        // title.
        setTitle(type == 3 ? R.string.vip_trump_no : R.string.unused);


        unusedLayout.setOnRefreshListener(this);

        unusedLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        unusedLayout.setEnabled(true);

        emptyView = new AtourEmptyView(this);

        initAdapter(type);


        refreshData();
    }

    private void initAdapter(int type) {
        couponAdapter = new CouponAdapter(type, state);
        couponAdapter.openLoadAnimation();
        unusedList.setAdapter(couponAdapter);
        unusedList.setLayoutManager(new LinearLayoutManager(this));

    }


    @Override
    protected int provideRootLayout() {
        return R.layout.my_couopn_unused_activity;
    }

    private void refreshData() {
        // The request takes state then type, the reverse of CouponAdapter's constructor order.
        RetrofitUtils.create(PersonService.class)
                .GetMebDiscountCouponsList(state, type)
                .compose(IoMainTransformer.<ApiModel<List<MyCounpon>>>create(this))
                .subscribe(new Observer<ApiModel<List<MyCounpon>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clears the spinner only when a swipe started it; the first load never
                        // shows it.
                        if (unusedLayout != null && unusedLayout.isRefreshing()) {
                            unusedLayout.setRefreshing(false);
                        }
                        // Existing rows stay; the empty view is attached and its message is picked
                        // by connectivity, using the hotel_center_coupon text for a failed
                        // request.
                        couponAdapter.setEmptyView(emptyView);

                        if (!AtourUtils.isNetworkConnected(getApplicationContext())) {
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        } else {
                            emptyView.setErrorIcon(R.drawable.coupons);
                            emptyView.setErrorMsg(getResources().getString(R.string.hotel_center_coupon));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (unusedLayout != null && unusedLayout.isRefreshing()) {
                            unusedLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onNext(ApiModel<List<MyCounpon>> model) {

                        // Non-successful responses change nothing on screen.
                        if (model.isSuccessful()) {
                            List<MyCounpon> list = model.getResult();

                            // Null or empty results clear any previous data and show the empty
                            // view.
                            if (list != null && list.size() > 0) {
                                couponAdapter.setNewData(list);

                            } else {
                                couponAdapter.setNewData(null);
                                couponAdapter.setEmptyView(emptyView);
                                // An empty successful result uses the meber_null text when online,
                                // unlike the error path's hotel_center_coupon text.
                                if (!AtourUtils.isNetworkConnected(getApplicationContext())) {
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                } else {
                                    emptyView.setErrorIcon(R.drawable.coupons);
                                    emptyView.setErrorMsg(getResources().getString(R.string.meber_null));
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The swipe gesture reruns the same request with the same state and type.
     */
    @Override
    public void onRefresh() {
        refreshData();
    }
}
