/*
 * Lists hotels grouped by city so a check-in location can be picked. init sets up a vertical list
 * with dividers, reads the current CheckInChainBean from the intent for CurrentLocationAdapter,
 * shows a loading view and calls onRefresh. onRefresh fetches the city groups from
 * FreeShootService, attaches each group's chains as sub-items and passes the groups to the
 * adapter. An empty result, a failed response or an error shows an empty view instead, and
 * clicking it shows loading again and fetches once more.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.CurrentLocationAdapter;
import com.elrevex.atourlife.api.FreeShootService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.CheckInChainBean;
import com.elrevex.atourlife.bean.CheckInChainListBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CurrentLocationActivity extends BaseActivity {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private CheckInChainBean bean;
    private CurrentLocationAdapter mAdapter;
    private AtourEmptyView emptyView;

    @Override
    protected int provideRootLayout() {
        return R.layout.current_location_activity;
    }

    @Override
    protected void init() {
        setTitle(R.string.location_city_hotel);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)
                .marginResId(R.dimen.dp_20, R.dimen.dp_20)
                .build());
        emptyView = new AtourEmptyView(this, R.string.hotel_picture_content, R.drawable.ic_hotel_empty);
        // Clicks can only arrive after init returns, by which time initAdapter has assigned
        // mAdapter.
        emptyView.setOnClickListener(view -> {
            mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
            // Clearing the data lets the loading view show while the retry request runs.
            mAdapter.setNewData(null);
            onRefresh();
        });
        // initData must come first because the adapter is built with bean.
        initData();
        initAdapter();
        onRefresh();
    }

    private void initData(){
        bean = (CheckInChainBean) getIntent().getSerializableExtra(CheckInChainBean.class.getSimpleName());
    }

    private void initAdapter() {
        mAdapter = new CurrentLocationAdapter(this, bean);
        rvList.setAdapter(mAdapter);
        // The loading layout stays until onRefresh either supplies data or switches to emptyView.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
    }

    private void onRefresh() {
        // The transformer is given this activity, and onSubscribe keeps no Disposable.
        RetrofitUtils.create(FreeShootService.class).getChainListGroupByCity()
                .compose(IoMainTransformer.create(CurrentLocationActivity.this))
                .subscribe(new Observer<ApiModel<List<CheckInChainListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<CheckInChainListBean>> listApiModel) {
                        if (listApiModel.isSuccessful()) {
                            // A null or empty result is handled the same way as an unsuccessful
                            // response.
                            if (listApiModel.getResult() != null && listApiModel.getResult().size() > 0) {
                                List data = new ArrayList<>();
                                for (CheckInChainListBean checkInChainListBean : listApiModel.getResult()) {
                                    // Each group's chains become its sub-items so the adapter can
                                    // show them under their city; two cities with three and two
                                    // hotels give two top-level entries holding five sub-items.
                                    for (CheckInChainBean bean : checkInChainListBean.getChainList()) {
                                        checkInChainListBean.addSubItem(bean);
                                    }
                                    data.add(checkInChainListBean);
                                }
                                // Replacing the data removes the loading view, since the list is
                                // no longer empty.
                                mAdapter.setNewData(data);
                            } else {
                                mAdapter.setEmptyView(emptyView);
                            }
                        } else {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network error load-more is ended and the retryable empty view
                        // replaces the loading view.
                        mAdapter.loadMoreComplete();
                        mAdapter.setEmptyView(emptyView);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public int getPageId() {
        return 55;
    }
}
