/*
 * Lists the member's accommodation vouchers of one discount type in a pull-to-refresh list, and
 * links to the unused-voucher screen. init reads disType, state, type and distypeName from the
 * launching intent, builds the adapter from type and state, then calls refreshData, which every
 * swipe also runs. refreshData requests the list for disType and state. A successful non-empty
 * result replaces the adapter's rows, while empty results and errors show the shared empty view
 * with either a network hint or a no-voucher message. onComplete or onError stops the refresh
 * spinner.
 */
package com.elrevex.atourlife.activity.personalCenter.coupon;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.HotelVoucherUnusedActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.Hotel_Vourcher_item_Adapter;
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

public class HotelVoucherActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {



    /**
     * Holds the launch intent during init; the menu click handler later overwrites it with the
     * outgoing intent, after init has already read every extra.
     */
    private Intent intent;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Created once in init and reused; each empty or failed load only swaps its icon and message.
     */
    private AtourEmptyView emptyView = null;
    private Hotel_Vourcher_item_Adapter hotel_vourcher_item_adapter;
    /**
     * Read from the launch intent and used only to build the empty-state message.
     */
    private String distypeName;
    /**
     * disType and state choose which vouchers the server returns, and type and state also
     * configure the adapter; missing int extras default to 0.
     */
    private int disType;
    private int state;
    private int type;

    @Override
    public int getPageId() {
        return 67;
    }

    @Override
    protected void init() {
        setTitle(R.string.my_hotel_voucher);
        setMenu(R.drawable.unused_coupon, onClickListener);


        intent = getIntent();

        disType=intent.getIntExtra("disType",0);

        state=intent.getIntExtra("state",0);

        type=intent.getIntExtra("type",0);

        distypeName=intent.getStringExtra("distypeName");


        swipeLayout.setOnRefreshListener(this);

        rvList.setLayoutManager(new LinearLayoutManager(MobSDK.getContext()));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        swipeLayout.setEnabled(true);

        emptyView = new AtourEmptyView(this);


        initAdapter();

        refreshData();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.hotel_voucher;
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * The adapter stays fixed to the type and state read in init; later refreshes only replace its
     * data.
     */
    private void initAdapter() {
        hotel_vourcher_item_adapter = new Hotel_Vourcher_item_Adapter(type,state);
        hotel_vourcher_item_adapter.openLoadAnimation();
        rvList.setAdapter(hotel_vourcher_item_adapter);
        rvList.setLayoutManager(new LinearLayoutManager(MobSDK.getContext()));

    }



    /**
     * Each call issues a new request; onSubscribe keeps no reference to the Disposable, so a later
     * response simply overwrites an earlier one.
     */
    public void refreshData() {
        RetrofitUtils.create(PersonService.class)
                .GetMemberAccommodationCouponList(disType,state)
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<MyCounpon>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onComplete() {
                        // Clears the spinner only when a swipe started it; the load from init
                        // never turns it on.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }

                        // On failure the current rows are left in place; only the empty view's
                        // icon and message change, chosen by whether the device has a connection.
                        hotel_vourcher_item_adapter.setEmptyView(emptyView);
                        if (!AtourUtils.isNetworkConnected(HotelVoucherActivity.this)) {
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        } else {
                            emptyView.setErrorIcon(R.drawable.coupons);
                            emptyView.setErrorMsg("暂无可用"+distypeName);
                        }
                    }

                    @Override
                    public void onNext(ApiModel<List<MyCounpon>> model) {

                        // Unsuccessful responses are ignored, so the list keeps its previous
                        // contents.
                        if (model.isSuccessful()) {
                            List<MyCounpon> data = model.getResult();
                            // Null and empty results are treated alike: old rows are cleared and
                            // the empty view shows.
                            if (data != null && data.size() > 0) {
                                hotel_vourcher_item_adapter.setNewData(data);

                            } else {
                                hotel_vourcher_item_adapter.setNewData(null);
                                hotel_vourcher_item_adapter.setEmptyView(emptyView);
                                // Even after a successful empty response the message depends on
                                // connectivity: offline shows the network hint, otherwise "暂无可用"
                                // followed by distypeName.
                                if (!AtourUtils.isNetworkConnected(HotelVoucherActivity.this)) {
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                }else{
                                    emptyView.setErrorIcon(R.drawable.coupons);
                                    emptyView.setErrorMsg("暂无可用"+distypeName);
                                }

                            }
                        }
                    }
                });
    }


    /**
     * Menu handler registered in init through setMenu. Only the all_title_right id is acted on,
     * which opens HotelVoucherUnusedActivity with type and disType but not state.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            switch (v.getId()) {
                case R.id.all_title_right:
                    intent = new Intent(HotelVoucherActivity.this, HotelVoucherUnusedActivity.class);
                    intent.putExtra("type",type);
                    intent.putExtra("disType",disType);

                    startActivity(intent);

                    break;
            }
        }
    };
}
