/*
 * Shows one list of the member's coupons, selected by a type and a state fixed at creation, with
 * pull-to-refresh and an empty view. newInstance stores both values in the arguments,
 * initArguments reads them back, and init builds the adapter with them. refreshData fetches the
 * list and either fills the adapter or sets up the empty view; it runs on every onStart, on each
 * pull-down and whenever a CouponEvent arrives. The swipe spinner is switched on at subscription
 * and off on completion or error.
 */
package com.elrevex.atourlife.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.adapter.CouponAdapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.MyCounpon;
import com.elrevex.atourlife.event.CouponEvent;
import com.elrevex.atourlife.fragment.base.BaseAtourFragment;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.view.AtourEmptyView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券
 */
public class CouponCommonFragment extends BaseAtourFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private CouponAdapter couponAdapter;

    private static final String TYPE = "type";
    private static final String STATE = "state";
    private int type; //优惠券类型 1免房券 2欢朋币
    private int state; //优惠券类型 1待使用优惠券 2已使用优惠券 3已过期优惠券
    /**
     * Created once in init and reused; each refresh rewrites its icon and message instead of
     * building a new view.
     */
    private AtourEmptyView emptyView = null;

    /**
     * Arguments survive fragment re-creation, unlike constructor parameters, which is why type and
     * state travel through the bundle.
     */
    public static CouponCommonFragment newInstance(int type, int state) {
        CouponCommonFragment fragmenttabCouponCommon = new CouponCommonFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putInt(STATE, state);
        fragmenttabCouponCommon.setArguments(args);
        return fragmenttabCouponCommon;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // The current field value, 0 for a fresh instance, is the fallback when a key is absent.
        type = arguments.getInt(TYPE, type);
        state = arguments.getInt(STATE, state);
        super.initArguments(arguments);
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.my_counpon_fragment;
    }

    @Override
    protected boolean isUseEventBus() {
        // Returning true opts this fragment into the event bus so onCouponEvent can be delivered.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts again, so changes made elsewhere appear without a
        // manual pull.
        refreshData();
    }

    @Override
    protected void init() {
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        swipeLayout.setEnabled(true);//这个为下拉刷新的控件开关
        emptyView = new AtourEmptyView(getContext());
        initAdapter();
    }

    private void initAdapter() {
        // type and state must already be read from the arguments here, because they are passed by
        // value into the adapter.
        couponAdapter = new CouponAdapter(type, state);
        couponAdapter.openLoadAnimation();
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(couponAdapter);
    }

    public void refreshData() {
        // The service takes state first and type second, the reverse order of newInstance.
        RetrofitUtils.create(PersonService.class)
                .GetMebDiscountCouponsList(state, type)  //类型 1待使用优惠券 2已使用优惠券 3已过期优惠券
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<MyCounpon>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The spinner also shows for reloads started by onStart or an event, not
                        // only for a pull-down.
                        swipeLayout.setRefreshing(true);
                    }

                    @Override
                    public void onNext(ApiModel<List<MyCounpon>> apiModel) {
                        // An unsuccessful response changes neither the list nor the empty view;
                        // onComplete still stops the spinner.
                        if (apiModel.isSuccessful()) {
                            List<MyCounpon> counponList = apiModel.getResult();
                            // A null or empty list clears the adapter and switches to the empty
                            // view, whose content depends first on connectivity and then on type.
                            if (counponList != null && counponList.size() > 0) {
                                couponAdapter.setNewData(counponList);
                            } else {
                                couponAdapter.setNewData(null);
                                couponAdapter.setEmptyView(emptyView);
                                // Being offline takes priority, so with no connection the network
                                // message appears whatever the type; a type other than 1 or 2
                                // leaves the empty view's icon and message unchanged.
                                if (!AtourUtils.isNetworkConnected(getActivity())) {
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                } else if (type == 2) {
                                    emptyView.setErrorIcon(R.drawable.coupons);
                                    emptyView.setErrorMsg(getResources().getString(R.string.hotel_center_coupon));
                                } else if (type == 1) {
                                    emptyView.setErrorIcon(R.drawable.coupons);
                                    emptyView.setErrorMsg(getResources().getString(R.string.no_use_free_room_coupon));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The null check covers a callback that arrives after the view bindings
                        // were cleared.
                        if (swipeLayout != null) {
                            if ( swipeLayout.isRefreshing()) {
                                swipeLayout.setRefreshing(false);
                            }
                        }
                        // Unlike the empty-result branch, the current rows are not cleared here;
                        // only the empty view and its content are set, following the same rules as
                        // above.
                        couponAdapter.setEmptyView(emptyView);
                        if (!AtourUtils.isNetworkConnected(getActivity())) {
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        } else if (type == 2) {
                            emptyView.setErrorIcon(R.drawable.coupons);
                            emptyView.setErrorMsg(getResources().getString(R.string.hotel_center_coupon));
                        } else if (type == 1) {
                            emptyView.setErrorIcon(R.drawable.coupons);
                            emptyView.setErrorMsg(getResources().getString(R.string.no_use_free_room_coupon));
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (swipeLayout != null) {
                            if ( swipeLayout.isRefreshing()) {
                                swipeLayout.setRefreshing(false);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Any CouponEvent posted to the bus triggers a reload, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponEvent event) {
        refreshData();
    }
}
