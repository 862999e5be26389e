/*
 * Shows a pull-to-refresh list of hotel vouchers fetched for the type and state given to
 * newInstance. initArguments reads those values back. init then sets up the swipe layout, builds
 * the adapter with them and starts the first request. refreshData runs again on each pull and on
 * each CouponEvent from the event bus. Each successful response either replaces the adapter's data
 * or installs an empty view, whose icon and message depend on connectivity and type; onComplete or
 * onError stops the swipe spinner.
 */
package com.elrevex.atourlife.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.adapter.HotelVoucherAdapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.HotelVoucherBean;
import com.elrevex.atourlife.event.CouponEvent;
import com.elrevex.atourlife.fragment.base.BaseAtourFragment;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.view.AtourEmptyView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelVoucherFragment extends BaseAtourFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Created in initAdapter with the type and state in effect at that moment, so initArguments
     * must run before init.
     */
    private HotelVoucherAdapter hotelVoucherAdapter;

    /**
     * Bundle keys shared by newInstance and initArguments.
     */
    private static final String STATE = "state";
    private int state;

    private static final String TYPE = "type";
    private int type;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * One instance serves every empty result and error, so an icon and message set by an earlier
     * response stay in place unless a later branch overwrites them.
     */
    private AtourEmptyView emptyView = null;

    /**
     * The arguments travel in a Bundle rather than a constructor, so the values survive when the
     * system recreates the fragment.
     */
    public static HotelVoucherFragment newInstance(int type, int state) {
        HotelVoucherFragment fragment = new HotelVoucherFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        bundle.putInt(STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.my_counpon_fragment;
    }

    @Override
    protected void init() {
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        swipeLayout.setEnabled(true);
        emptyView = new AtourEmptyView(getContext());
        initAdapter();
        // Runs last because its callbacks use hotelVoucherAdapter and emptyView, which are created
        // on the lines above.
        refreshData();
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The current field value is the fallback when the bundle has no entry; it is 0 unless set
        // earlier, so a fragment without arguments requests type 0 and state 0.
        type = bundle.getInt(TYPE, type);
        state = bundle.getInt(STATE, state);
        super.initArguments(bundle);
    }

    private void initAdapter() {
        hotelVoucherAdapter = new HotelVoucherAdapter(getContext(), type, state);
        hotelVoucherAdapter.openLoadAnimation();
        rvList.setAdapter(hotelVoucherAdapter);
        hotelVoucherAdapter.setFragment(this);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps pull-to-refresh from taking over a downward drag while the list is scrolled. The
        // gesture is enabled only when the first visible child's top is at or below the list's top
        // edge.
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A missing or empty list counts as top 0, which enables refreshing. For example,
                // a first child scrolled 40 px up has a top of -40, which disables it.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0)
                                ? 0 : recyclerView.getChildAt(0).getTop();
                swipeLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    public void refreshData() {
        // bindToLifecycle ties the subscription to this fragment's lifecycle, so it can be
        // disposed along with the fragment.
        RetrofitUtils.create(PersonService.class)
                .GetHotelVoucherList(state, type)
                .compose(IoMainTransformer.<ApiModel<List<HotelVoucherBean>>>create(this))
                .compose(this.<ApiModel<List<HotelVoucherBean>>>bindToLifecycle())
                .subscribe(new Observer<ApiModel<List<HotelVoucherBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<HotelVoucherBean>> listApiModel) {
                        // An unsuccessful ApiModel is ignored here: the list keeps its old data,
                        // and onComplete stops the spinner later.
                        if (listApiModel.isSuccessful()) {
                            List<HotelVoucherBean> hotelVoucherBeans = listApiModel.getResult();
                            // A null or empty result replaces the data with an empty ArrayList
                            // rather than null and installs the shared empty view.
                            if (hotelVoucherBeans != null && hotelVoucherBeans.size() > 0) {
                                hotelVoucherAdapter.setNewData(hotelVoucherBeans);
                            } else {
                                hotelVoucherAdapter.setNewData(new ArrayList<HotelVoucherBean>());
                                hotelVoucherAdapter.setEmptyView(emptyView);
                                // When offline, the network icon and message are always set. When
                                // online, only type 4 sets the voucher-specific ones; other types
                                // keep whatever emptyView already shows.
                                if (!AtourUtils.isNetworkConnected(getActivity())) {
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                }else {
                                    if (type ==4){
                                        emptyView.setErrorIcon(R.drawable.coupons);
                                        emptyView.setErrorMsg(getResources().getString(R.string.no_use_hotel_voucher));
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // swipeLayout is null-checked because unbind() nulls it, and the response
                        // can arrive later. The spinner is stopped here because onComplete does
                        // not run after an error.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        // Installed for any error, while the existing adapter data is left as it
                        // was. The same connectivity and type rules as the empty-result path
                        // choose the icon and message.
                        hotelVoucherAdapter.setEmptyView(emptyView);
                        if (!AtourUtils.isNetworkConnected(getActivity())) {
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        }else {
                            if (type ==4){
                                emptyView.setErrorIcon(R.drawable.coupons);
                                emptyView.setErrorMsg(getResources().getString(R.string.no_use_hotel_voucher));
                            }
                        }

                    }

                    @Override
                    public void onComplete() {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Invoked when the user pulls down; the spinner is already showing then, and onComplete or
        // onError stops it.
        refreshData();
    }

    /**
     * Delivered on the main thread, so refreshData may touch views. Any CouponEvent reloads the
     * list, whatever the event contains.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponEvent event) {
        refreshData();
    }

}
