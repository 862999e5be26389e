/*
 * Shows the user's hotel reviews as a paged list with pull-to-refresh and load-more. onCreateView
 * binds the views, builds the adapter and fetches page 1. onRefresh resets page to 1 and
 * onLoadMoreRequested advances it, and both then call refreshData, which requests ten items for
 * the current page and either replaces the list (page 1) or appends to it. The page field is the
 * shared state: a failed load of a later page steps it back, so that page is asked for again.
 * Pull-to-refresh is switched off while a load-more is running. Each row also shows the review's
 * images in a three-column grid, and tapping one opens a full-screen image browser.
 */
package com.elrevex.atourlife.activity.personalCenter.comment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.freeShoot.BigImageBrowseActivity;
import com.elrevex.atourlife.adapter.CustomLoadMoreView;
import com.elrevex.atourlife.adapter.HotelCommentGridViewAdapter;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.hotel.JudgementListBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.ControlActivityStartUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.RecyclerViewDivider;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.elrevex.atourlife.view.NoScrollGridLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HotelCommentFragment extends RxFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Filled by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so both
     * views are null outside that span.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Returned by ButterKnife.bind; onDestroyView calls unbind on it, which clears rvList and
     * swipeLayout.
     */
    Unbinder unbinder;

    /**
     * One-based number of the page to request; refreshData always sends this value, so it must be
     * set before each call.
     */
    protected int page = 1;

    private BaseQuickAdapter<JudgementListBean, BaseViewHolder> mAdapter;

    /**
     * Created once per view and attached as the adapter's empty view only after a successful
     * first-page response.
     */
    private AtourEmptyView emptyView = null;

    /**
     * Reassigned for every row that is bound, so it refers only to the grid adapter of the most
     * recently bound row.
     */
    private HotelCommentGridViewAdapter hotelCommentGridViewAdapter;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hotel_comment_fragment, container, false);
        // Binding must come before the listener and adapter setup below, since they dereference
        // the bound views.
        unbinder = ButterKnife.bind(this, view);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        emptyView = new AtourEmptyView(this.getContext());
        initAdapter();
        // First load at creation; page still holds its initial value of 1 here.
        refreshData();
        return view;
    }

    private void initAdapter() {
        // Passing null as the initial data starts the list empty until the first response calls
        // setNewData.
        mAdapter = new BaseQuickAdapter<JudgementListBean, BaseViewHolder>(R.layout.my_comment_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, final JudgementListBean item) {
                helper.setText(R.id.my_comment_name, item.getChainName())
                        .setRating(R.id.my_comment_average_score, item.getScore())
                        .setText(R.id.my_comment_average_count, String.valueOf(item.getScore()))
                        .setText(R.id.my_comment_publish_content, item.getContent())
                        .setText(R.id.my_comment_time, DataFormatUtils.stringDateFormattingDate(item.getCreateDate()));
                // The content text set in the chain above is overwritten here, so a review with
                // empty content shows the shared placeholder string instead of blank text.
                TextView tv = helper.getView(R.id.my_comment_publish_content);
                //判断酒店评点内容是否为空,为空放统一文本
                if (!StringUtils.isEmpty(item.getContent())) {
                    tv.setText(item.getContent());
                } else {
                    tv.setText(getResources().getText(R.string.hotel_commit_null));
                }

                RecyclerView rvGridView = helper.getView(R.id.my_comment_scroll_gridview);
                // A new grid adapter for each bound row, so a recycled row never keeps the images
                // of the review it showed before.
                hotelCommentGridViewAdapter = new HotelCommentGridViewAdapter(item.getJudgementImageList());
                rvGridView.setLayoutManager(new NoScrollGridLayoutManager(getContext(),3));
                rvGridView.setAdapter(hotelCommentGridViewAdapter);
                // The tap is ignored when the review has no images; otherwise the tapped position
                // and the full image list are passed, so the browser opens at that image.
                hotelCommentGridViewAdapter.setOnItemClickListener((adapter, view, position) -> {
                    if (item.getJudgementImageList() != null && item.getJudgementImageList().size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        // putParcelableArrayListExtra needs an ArrayList, so the image list is
                        // cast; this holds only when the bean returns an ArrayList of Parcelable
                        // items.
                        intent.putParcelableArrayListExtra("ImageList", (ArrayList<? extends Parcelable>) item.getJudgementImageList());
                        ControlActivityStartUtils.allStartActivity(getActivity(), BigImageBrowseActivity.class, intent);
                    }
                });
            }
        };
        mAdapter.openLoadAnimation();
        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new RecyclerViewDivider(getContext(), LinearLayoutManager.VERTICAL));
        // Load-more is driven by scrolling rvList: the adapter calls onLoadMoreRequested when the
        // user reaches the end of the list.
        mAdapter.setOnLoadMoreListener(this, rvList);
        // The label passed here is shown once loadMoreEnd marks the last page.
        mAdapter.setLoadMoreView(new CustomLoadMoreView("没有更多点评啦"));
        // A second divider decoration in addition to the RecyclerViewDivider above; both draw
        // between rows.
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .color(ContextCompat.getColor(getContext(), R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)
                .marginResId(R.dimen.dp_10, R.dimen.dp_10)
                .build());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a response that arrives after this sees swipeLayout as null,
        // which is why the error and completion callbacks check for it.
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes refreshData replace the list rather than append to it.
        page = 1;
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is disabled so a refresh cannot reset page while the next page is
        // loading; the success path and both later-page failure paths enable it again.
        swipeLayout.setEnabled(false);
        // Example: with pages 1 and 2 shown, page becomes 3 and items 21 to 30 are requested; if
        // that load fails, page goes back to 2.
        page++;
        refreshData();
    }

    private void refreshData() {
        // Always requests ten items for the current value of page.
        RetrofitUtils
                .create(PersonService.class)
                .GetJudgementList(page, 10)
                .compose(IoMainTransformer.create(this))
                .subscribe(new io.reactivex.Observer<ApiModel<List<JudgementListBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ApiModel<List<JudgementListBean>> value) {
                        // An unsuccessful response on a later page steps page back, marks the
                        // load-more as failed and enables pull-to-refresh again.
                        if (value.isSuccessful()) {
                            List<JudgementListBean> data = value.getResult();
                            // Page 1 replaces everything, which is how a pull-to-refresh drops
                            // stale rows; later pages are appended.
                            if (page == 1) {
                                mAdapter.setNewData(data);
                            } else {
                                mAdapter.addData(data);
                            }

                            swipeLayout.setEnabled(true);
                            // Called on every success, including page 1, to clear the loading
                            // footer before checking whether this was the last page.
                            mAdapter.loadMoreComplete();
                            // Stops further load-more once the server's total page count is
                            // reached. For example, totalPage 3 with page 3 ends the list, and
                            // totalPage 0 ends it at page 1.
                            if (value.getPage().getTotalPage() <= page) {
                                mAdapter.loadMoreEnd();
                            }
                            if (page == 1) {
                                // The empty view shows only while the adapter holds no rows; its
                                // icon and message depend on whether a network connection exists
                                // when the response arrives.
                                mAdapter.setEmptyView(emptyView);
                                if (!AtourUtils.isNetworkConnected(getActivity())) { //没有网络
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                } else { //没数据
                                    emptyView.setErrorIcon(R.drawable.review);
                                    emptyView.setErrorMsg(getResources().getString(R.string.home_comment_null));
                                }
                            }
                        } else if (page > 1) {
                            page--;
                            swipeLayout.setEnabled(true);
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page is stepped back so the next load-more retries that
                        // same page; a failed page 1 leaves page unchanged.
                        if (page > 1) {
                            page--;
                            mAdapter.loadMoreFail();
                            if (swipeLayout != null) {
                                swipeLayout.setEnabled(true);
                            }
                        }
                        // Stops the refresh spinner on error, as onComplete does on success; the
                        // null check covers a response that arrives after onDestroyView.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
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
}
