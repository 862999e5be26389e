/*
 * Lists a member's stored-value card transactions, with pull-to-refresh and paged load-more. init
 * shows the balance passed in the Intent, sets up the swipe layout and adapter, then requests the
 * first page. onRefresh and onLoadMoreRequested both move the shared page counter and call
 * refreshData. Its response either replaces the list (page 1) or appends to it, and the failure
 * paths step a load-more page back so it can be retried. Swipe refresh is turned off while a
 * load-more is pending and back on when any response or error arrives.
 */
package com.elrevex.atourlife.activity.personalCenter.more;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.CustomLoadMoreView;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.StorePay;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 储值卡明细界面
 */

public class MebStoreActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.vip_deposit_total_text_view)
    TextView vipDepositTotalTextView;
    @BindView(R.id.vip_deposit_layout)
    LinearLayout vipDepositLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.tv_strore_detail)
    TextView tvStoredDetail;
    private BaseQuickAdapter<StorePay, BaseViewHolder> mAdapter;
    private Intent intent;
    /**
     * Taken from the "StoreValue" extra, 0 when the extra is absent, and used only to build the
     * header text.
     */
    private int StoreValue;
    /**
     * The next page to request, where 1 means a fresh load. Refresh, load-more and the response
     * handlers all share it, and the handlers use it to choose between replacing and appending.
     */
    protected int page = 1;
    /**
     * Created once in init and reused for every response, which reset its icon and message each
     * time.
     */
    private AtourEmptyView emptyView = null;


    @Override
    protected void init() {
        intent = getIntent();
        StoreValue = intent.getIntExtra("StoreValue", 0);
        // For example, an extra of 150 shows "150元".
        vipDepositTotalTextView.setText(String.valueOf(StoreValue) + "元");
        setTitle(getResources().getString(R.string.strore_detail));
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        // The empty view and the adapter must exist before refreshData, because the response
        // handlers write to both.
        emptyView = new AtourEmptyView(this);
        initAdapter();
        refreshData();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.meb_store_activity;
    }

    private void initAdapter() {
        // Starts with no data. Rows arrive from refreshData through setNewData or addData.
        mAdapter = new BaseQuickAdapter<StorePay, BaseViewHolder>(R.layout.holder_vip_deposit_recycle_item, null) {

            @Override
            protected void convert(BaseViewHolder helper, StorePay item) {
                helper.setText(R.id.deposit_item_address_text_view, item.getChainName());
                TextView amountTextView = helper.getView(R.id.deposit_item_amount_text_view);
                TextView timeTextView = helper.getView(R.id.deposit_item_time_text_view);
                // DebOrCre 1 shows the bare amount with the consumption-time label. DebOrCre 2
                // shows it with a "+" prefix, in a different color, with the recharge-time label.
                // Any other value sets neither the amount nor the time view.
                if (item.getDebOrCre() == 1) {
                    amountTextView.setText(String.valueOf(item.getAmount()));
                    amountTextView.setTextColor(ContextCompat.getColor(MebStoreActivity.this, R.color.color_008d2b));
                    timeTextView.setText(getResources().getText(R.string.comsume_time) + DataFormatUtils.stringDateFormattingDate1(item.getTransTime()));
                } else if (item.getDebOrCre() == 2) {
                    amountTextView.setText("+" + String.valueOf(item.getAmount()));
                    amountTextView.setTextColor(ContextCompat.getColor(MebStoreActivity.this, R.color.color_d10000));
                    timeTextView.setText(getResources().getText(R.string.recharge_time) + DataFormatUtils.stringDateFormattingDate1(item.getTransTime()));
                }

            }
        };


        mAdapter.openLoadAnimation();
        mAdapter.bindToRecyclerView(rvList);
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)
                .marginResId(R.dimen.dp_10, R.dimen.dp_10)
                .build());
        // Load-more calls back into onLoadMoreRequested, which disables swipe refresh until the
        // response re-enables it.
        mAdapter.setOnLoadMoreListener(this, rvList);
        // This view appears once loadMoreEnd is called after the last page.
        mAdapter.setLoadMoreView(new CustomLoadMoreView("没有更多明细啦"));

    }


    @Override
    public void onRefresh() {
        // Resetting page to 1 makes the response replace the list instead of appending to it.
        page = 1;
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Ten rows per page. debitor is sent as a fixed value on every request.
        int pageSize = 10;
        int debitor = 3;
        RetrofitUtils.create(PersonService.class).GetMebStroreList(page, pageSize, debitor)
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<StorePay>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<StorePay>> apiModel) {
                        if (apiModel.isSuccessful()) {
                            List<StorePay> storeLists = apiModel.getResult();
                            // The header and detail label follow only the page just received, so
                            // an empty later page hides them too.
                            if (storeLists != null && storeLists.size() > 0) {
                                vipDepositLayout.setVisibility(View.VISIBLE);
                                tvStoredDetail.setVisibility(View.VISIBLE);
                            } else {
                                vipDepositLayout.setVisibility(View.GONE);
                                tvStoredDetail.setVisibility(View.GONE);
                            }

                            // Page 1 replaces all rows, which clears the old ones on refresh.
                            // Later pages are appended.
                            if (page == 1) {
                                mAdapter.setNewData(storeLists);
                            } else {
                                mAdapter.addData(storeLists);
                            }
                            // Re-enables swipe refresh disabled by load-more.
                            swipeLayout.setEnabled(true);
                            // loadMoreComplete ends the current load-more. loadMoreEnd then marks
                            // the end when no page remains. For example, with totalPage 3, after
                            // page 3 arrives 3 <= 3 holds and no further load-more is offered.
                            mAdapter.loadMoreComplete();
                            if (apiModel.getPage().getTotalPage() <= page) {
                                mAdapter.loadMoreEnd();
                            }
                            if (page == 1) {
                                // On every first-page success the empty view is attached. It gets
                                // the network icon and message when offline, and the no-records
                                // icon and message otherwise.
                                mAdapter.setEmptyView(emptyView);
                                if (!AtourUtils.isNetworkConnected(MebStoreActivity.this)) {
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                } else {
                                    emptyView.setErrorIcon(R.drawable.storage);
                                    emptyView.setErrorMsg(getResources().getString(R.string.mebstore_query_search_null));
                                }
                            }
                        } else {
                            // An unsuccessful page-1 response leaves the list as it was. On a
                            // later page the counter steps back, for example from 3 to 2, so
                            // retrying the failed load-more asks for page 3 again.
                            swipeLayout.setEnabled(true);
                            if (page > 1) {
                                page--;
                                mAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error a load-more page is rolled back and marked failed so it can be
                        // requested again.
                        swipeLayout.setEnabled(true);
                        if (page > 1) {
                            page--;
                            mAdapter.loadMoreFail();
                        }
                        // onComplete does not follow onError, so the refresh spinner has to be
                        // stopped here.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        // Only the icon and message change here. The empty view is attached to the
                        // adapter only after a first-page success.
                        if (!AtourUtils.isNetworkConnected(MebStoreActivity.this)) {
                            emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                            emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                        } else {
                            emptyView.setErrorIcon(R.drawable.storage);
                            emptyView.setErrorMsg(getResources().getString(R.string.mebstore_query_search_null));
                        }

                    }

                    @Override
                    public void onComplete() {
                        // Stops the pull-to-refresh spinner after a normal end, whether or not the
                        // response was successful.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });

    }


    @Override
    public void onLoadMoreRequested() {
        // While refresh is disabled, a pull cannot call onRefresh and reset page to 1 before this
        // page's response arrives.
        swipeLayout.setEnabled(false);
        // For example, after page 1 this requests page 2. The response handlers undo the step if
        // that request fails.
        page++;
        refreshData();

    }

    @Override
    public int getPageId() {
        return 45;
    }
}
