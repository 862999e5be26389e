/*
 * Shows one free-shoot post, chosen by the feed id passed in the intent, as a single-row list with
 * pull-to-refresh. init reads the id, prepares an empty view with a retry action, builds the
 * adapter and calls getData. getData wraps the post in a one-element list for FreeShootAdapter, or
 * shows the empty view when the call fails or returns no post. Pull-to-refresh and retry both run
 * getData again.
 */
package com.elrevex.atourlife.activity.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.freeShoot.FreeShootClickListener;
import com.elrevex.atourlife.adapter.FreeShootAdapter;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * des   随手拍详情
 */
public class FreeShootDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private int feedId;
    private FreeShootAdapter mAdapter;
    private AtourEmptyView emptyView = null;
    private Intent intent;
    private List<FreeShootListBean> feedLists;

    @Override
    protected int provideRootLayout() {
        return R.layout.free_shoot_detail_activity;
    }

    @Override
    protected void init() {
        intent = getIntent();
        // Must use the same key that FreeShootAllMessageActivity puts; a missing extra yields feed
        // id 0.
        feedId = intent.getIntExtra(FreeShootAllMessageActivity.class.getSimpleName(), 0);
        setTitle(getResources().getString(R.string.personal_comment));
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        emptyView = new AtourEmptyView(this, R.string.hotel_picture_content, R.drawable.published);
        // Retry shows the loading placeholder and clears the rows, so the old empty view is hidden
        // while getData runs again.
        emptyView.setRetryClick(view -> {
            mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
            mAdapter.setNewData(null);
            onRefresh();
        });
        initAdapter();
        getData();
    }

    private void initAdapter() {
        mAdapter = new FreeShootAdapter(this);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
        // FreeShootClickListener receives the adapter so it can resolve taps on its rows.
        rvList.addOnItemTouchListener(new FreeShootClickListener(FreeShootDetailActivity.this, mAdapter));
    }

    public void getData() {
        RetrofitUtils.create(MessageService.class).
                GetFreeShootDetail(feedId).
                compose(IoMainTransformer.create(this)).
                subscribe(new Observer<ApiModel<FreeShootListBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ApiModel<FreeShootListBean> freeShootList) {
                        if (freeShootList.isSuccessful()) {
                            if (freeShootList.getResult() != null) {
                                // A fresh list on each load makes a refresh replace the single row
                                // instead of appending a second copy.
                                feedLists = new ArrayList<>();
                                feedLists.add(freeShootList.getResult());
                                mAdapter.setNewData(feedLists);
                            } else {
                                mAdapter.setEmptyView(emptyView);
                            }
                        } else {
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        //无数据时显示空视图
                        if (mAdapter.getData().size() == 0) {
                            // An error keeps a post that was already shown and uses the empty view
                            // only when there is nothing to show.
                            mAdapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The spinner is stopped here or in onError, as onNext does not touch it.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public int getPageId() {
        return 61;
    }
}
