/*
 * Shows a pull-to-refresh list of the user's coupons, fetched from
 * PersonService.GetMebDiscountCouponsList using a fixed state and the "type" intent extra. init
 * reads the type, sets up the swipe layout, builds the adapter and starts the first fetch; each
 * swipe gesture repeats the same fetch through onRefresh. A non-empty result replaces the adapter
 * data. An empty result or a failed request shows a shared empty view, whose icon and message
 * depend on connectivity and type. The refresh spinner is stopped in onComplete or onError.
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
import com.elrevex.atourlife.adapter.MyGiftAdapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.view.AtourEmptyView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyGiftUnusedActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.unused_layout)
    SwipeRefreshLayout unusedLayout;
    @BindView(R.id.activity_my_couopn_unused)
    RelativeLayout activityMyCouopnUnused;
    @BindView(R.id.unused_list)
    RecyclerView unusedList;
    private MyGiftAdapter myGiftAdapter;
    private Intent intent;
    private AtourEmptyView emptyView = null;
    private int type;
    /**
     * Fixed value given both to the adapter and as the first request argument, so the list and the
     * query always use the same state.
     */
    private int state = 3;

    @Override
    protected int provideRootLayout() {
        return R.layout.my_couopn_unused_activity;
    }

    @Override
    protected void init() {

        intent = getIntent();
        // When the extra is missing, type is -1 and matches neither type branch below, so only the
        // offline message can be set on the empty view.
        type = intent.getIntExtra("type", -1);

        setTitle(R.string.unused);
        unusedLayout.setOnRefreshListener(this);
        unusedLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        unusedLayout.setEnabled(true);
        emptyView = new AtourEmptyView(this);

        // The adapter must exist before refreshData, because the response callbacks write straight
        // into myGiftAdapter.
        initAdapter(type);
        refreshData();
    }

    private void initAdapter(int type) {
        myGiftAdapter = new MyGiftAdapter(type, state);
        myGiftAdapter.openLoadAnimation();
        unusedList.setAdapter(myGiftAdapter);
        unusedList.setLayoutManager(new LinearLayoutManager(this));
    }


    private void refreshData() {

        // Every fetch, from init or from a swipe, sends the same state and type, so a refresh
        // reloads the same query.
        RetrofitUtils.create(PersonService.class)
                .GetMebDiscountCouponsList(state, type)
                .compose(IoMainTransformer.<ApiModel<List<MyCounpon>>>create(this))
                .subscribe(new Observer<ApiModel<List<MyCounpon>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<MyCounpon>> value) {
                        // An unsuccessful response changes nothing, so the adapter keeps the rows
                        // it already had; onComplete still stops the spinner.
                        if (value.isSuccessful()) {
                            List<MyCounpon> myCounponList = value.getResult();
                            // A null or empty result clears the old data in the adapter and
                            // shows the empty view.
                            if (myCounponList != null && myCounponList.size() > 0) {
                                myGiftAdapter.setNewData(myCounponList);
                            } else {
                                myGiftAdapter.setNewData(new ArrayList<MyCounpon>());
                                myGiftAdapter.setEmptyView(emptyView);
                                // Being offline takes priority over the type-specific text. For a
                                // type other than 1 or 2, the single emptyView keeps whatever icon
                                // and message an earlier response gave it.
                                if(!AtourUtils.isNetworkConnected(MyGiftUnusedActivity.this)){
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                }else {
                                    if (type == 2) {
                                        emptyView.setErrorIcon(R.drawable.coupons);
                                        emptyView.setErrorMsg(getResources().getString(R.string.hotel_center_coupon));
                                    } else if (type == 1) {
                                        emptyView.setErrorIcon(R.drawable.coupons);
                                        emptyView.setErrorMsg(getResources().getString(R.string.no_use_free_room_coupon));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // unusedLayout is nulled when the binding is unbound, so a response that
                        // arrives after that must not touch it.
                        if (unusedLayout != null && unusedLayout.isRefreshing()) {
                            unusedLayout.setRefreshing(false);
                        }
                        // Unlike the empty-result path, the adapter data is not cleared here, so
                        // rows from an earlier successful fetch stay in the list.
                        myGiftAdapter.setEmptyView(emptyView);
                        if(!AtourUtils.isNetworkConnected(MyGiftUnusedActivity.this)){
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        }else {
                            if (type == 2) {
                                emptyView.setErrorIcon(R.drawable.coupons);
                                emptyView.setErrorMsg(getResources().getString(R.string.hotel_center_coupon));
                            } else if (type == 1) {
                                emptyView.setErrorIcon(R.drawable.coupons);
                                emptyView.setErrorMsg(getResources().getString(R.string.no_use_free_room_coupon));
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Under the RxJava contract a stream ends with either onComplete or
                        // onError, never both, so each path stops the spinner itself.
                        if (unusedLayout != null && unusedLayout.isRefreshing()) {
                            unusedLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public int getPageId() {
        return 71;
    }

}
