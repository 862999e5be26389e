/*
 * Shows the user's message list as a paged, pull-to-refresh RecyclerView, with each row showing a
 * date, a coloured sender name with the message text, and a round avatar. init wires the views and
 * adapter, then requests page 1. The shared page field is set to 1 by onRefresh and raised by
 * onLoadMoreRequested. The single response handler in refreshData reads page to decide whether to
 * replace or append rows, and rolls it back when a later page fails. A tap opens
 * MyFreeShootActivity for the message id, and a long press asks for confirmation before deleting
 * the message on the server.
 */
package com.elrevex.atourlife.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.activity.freeShoot.MyFreeShootActivity;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.MessageBean;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FreeShootMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private BaseQuickAdapter<MessageBean, BaseViewHolder> mAdapter;
    /**
     * 1-based number of the page most recently requested; refreshData reads it, so it must be set
     * before each call.
     */
    protected int page = 1;
    /**
     * Built in initView and swapped in for the loading placeholder once a first-page response
     * arrives.
     */
    private AtourEmptyView emptyView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // Order matters: emptyView and the layout manager must exist before the adapter, and the
        // adapter must exist before refreshData's response handler uses it.
        setTitle(R.string.free_shoot_message);
        initView();
        initAdapter();
        refreshData();
    }

    private void initView() {
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        emptyView = new AtourEmptyView(this);
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.free_shoot_message_recycle_item) {
            @Override
            protected void convert(BaseViewHolder holder, MessageBean bean) {
                // The sender name is coloured and followed by a full-width colon, then the plain
                // message text is appended.
                holder.setText(R.id.tv_date, DataFormatUtils.formatDataForDisplay(bean.getFcreatetime()))
                        .setText(R.id.tv_content, SpannableStringUtils.getBuilder(bean.getUmenPushMessageContext().getSenderName() + "：")
                                .setForegroundColor(ContextCompat.getColor(FreeShootMessageActivity.this, R.color.color_31639a))
                                .append(bean.getUmenPushMessageContext().getMessageText()).create());
                // Without an avatar URL the default head drawable is loaded instead, using the
                // same drawable as the placeholder.
                if (!StringUtils.isEmpty(bean.getUmenPushMessageContext().getUserHeadImageUrl())) {
                    GlideUtils.displayCircleImage(bean.getUmenPushMessageContext().getUserHeadImageUrl(), (ImageView) holder.getView(R.id.sdv_image), R.drawable.head_normal);
                } else {
                    GlideUtils.displayCircleImage(R.drawable.head_normal, (ImageView) holder.getView(R.id.sdv_image), R.drawable.head_normal);
                }
            }
        };
        // Binding load-more to rvList makes scrolling to the end call onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvList);
        rvList.setAdapter(mAdapter);
        // The loading layout stays until the first page answers and the handler replaces it with
        // emptyView.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageBean item = mAdapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(FreeShootMessageActivity.this, MyFreeShootActivity.class);
                intent.putExtra("Id", item.getId());
                startActivityForResult(intent, 100);
            }
        });
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            MessageBean item = mAdapter.getItem(position);
            if(item!=null){
                // A long press only opens the delete confirmation; returning true consumes the
                // event so no click is also delivered.
                delectmessage(item.getId(),position);
            }
            return true;
        });
    }

    private void refreshData() {
        RetrofitUtils.create(PersonService.class).GetMessageList(page, 10, 1)
                .compose(IoMainTransformer.create(FreeShootMessageActivity.this))
                .subscribe(new Observer<ApiModel<List<MessageBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<MessageBean>> model) {
                        if(model.isSuccessful()){
                            List<MessageBean> result = model.getResult();
                            // Page 1 replaces the rows, so a pull-to-refresh drops stale data;
                            // later pages are appended.
                            if (page == 1)
                                mAdapter.setNewData(result);
                            else
                                mAdapter.addData(result);
                            // Re-enables pull-to-refresh, which onLoadMoreRequested disabled while
                            // the next page was loading.
                            swipeLayout.setEnabled(true);
                            mAdapter.loadMoreComplete();
                            // For example, with totalPage 3 and page 3, loadMoreEnd is called and
                            // no further load-more fires; totalPage 0 on an empty first page ends
                            // at once.
                            if (model.getPage().getTotalPage() <= page) {
                                mAdapter.loadMoreEnd();
                            }
                            // Connectivity is checked when the response arrives, so an empty first
                            // page shows either the no-network icon and text or the empty-messages
                            // icon and text.
                            if (page == 1) {
                                mAdapter.setEmptyView(emptyView);
                                if (!AtourUtils.isNetworkConnected(FreeShootMessageActivity.this)) {
                                    //未联网
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                } else {
                                    emptyView.setErrorIcon(R.drawable.message);
                                    emptyView.setErrorMsg(getResources().getString(R.string.my_message_default));

                                }
                            }
                        } else {
                            swipeLayout.setEnabled(true);
                            // A rejected first page shows the empty view; a rejected later page
                            // rolls page back so a retry asks for the same page.
                            if (page == 1) {
                                mAdapter.setEmptyView(emptyView);
                            } else {
                                page--;
                                mAdapter.loadMoreFail();
                            }
                            ToastUtils.show(FreeShootMessageActivity.this, model.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request stops the refresh spinner. A failed load-more is marked
                        // failed and page is rolled back, so a retry asks for the same page.
                        swipeLayout.setEnabled(true);
                        if (page > 1) {
                            page--;
                            mAdapter.loadMoreFail();
                        }
                        ToastUtils.show(FreeShootMessageActivity.this, getResources().getString(R.string.query_search_network));
                        // RxJava calls no onComplete after onError, so the refresh spinner has to
                        // be stopped here too.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onNext never stops the spinner; a normal finish stops it here.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.free_shoot_message_activity;
    }

    /**
     * The delete request is sent only when the positive button is pressed; cancelling does
     * nothing.
     */
    private void delectmessage(int id,int positon){
        new OperationDialog(this)
                .setMessage(R.string.are_you_sure_to_delete)
                .setPositiveButton(R.string.delete)
                .setNegativeButton(R.string.cancel)
                .setOnBtnClickListener(v -> {
                            RetrofitUtils.create(PersonService.class)
                                    .DeleteMessage(id)
                                    .compose(IoMainTransformer.create(FreeShootMessageActivity.this))
                                    .subscribe(model -> {
                                        if (model.isSuccessful()) {
                                            // Removes the row at the position captured at
                                            // long-press time, then redraws the whole list.
                                            mAdapter.remove(positon);
                                            mAdapter.notifyDataSetChanged();
                                           ToastUtils.show(this,model.getErr_msg());
                                        }else{
                                            ToastUtils.show(this,model.getErr_msg());
                                        }
                                    }, throwable -> ToastUtils.show(this, getResources().getString(R.string.query_search_network)));
                        }, v -> {
                        }
                );
    }

    @Override
    public int getPageId() {
        return 62;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        page = 1;
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        //页码+1
        swipeLayout.setEnabled(false);
        // Pull-to-refresh is disabled during load-more so it cannot reset page mid-request; page
        // is raised before the request and rolled back on failure.
        page++;
        //上拉加载数据逻辑
        refreshData();
    }

}
