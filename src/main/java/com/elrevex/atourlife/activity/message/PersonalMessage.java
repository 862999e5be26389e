/*
 * Shows a paged list of messages fetched from PersonService ten at a time, with pull-to-refresh
 * restarting at page 1 and load-more moving to the next page. The shared page field decides both
 * which page refreshData asks for and whether the answer replaces or extends the adapter's rows,
 * and onPageFailed steps it back when a later page fails. A long press on a row asks for
 * confirmation, deletes that message on the server and removes the row on success. Until the first
 * page answers, the list shows a loading layout; after that, an empty view whose icon and text
 * depend on connectivity.
 */
package com.elrevex.atourlife.activity.message;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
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
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PersonalMessage extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Starts at 1; load-more raises it before requesting, a failed later page lowers it again, and
     * refresh sets it back to 1.
     */
    protected int page = 1;
    /**
     * Created in init before the first request, but handed to the adapter only once page 1 answers
     * or fails.
     */
    private AtourEmptyView emptyView = null;
    private BaseQuickAdapter<MessageBean, BaseViewHolder> mAdapter;

    @Override
    protected void init() {
        setTitle(getResources().getString(R.string.mymessage));
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));

        // The flexible divider's marginResId takes left then right, so each divider is inset by
        // dp_52 on the left and dp_10 on the right.
        rvList.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(ContextCompat.getColor(this, R.color.color_e5e5e5))
                        .sizeResId(R.dimen.dp_half)
                        .marginResId(R.dimen.dp_52, R.dimen.dp_10)
                        .build()
        );
        swipeLayout.setColorSchemeColors(this.getResources().getIntArray(R.array.swipeRefreshColors));
        emptyView = new AtourEmptyView(this);
        // The adapter must exist before refreshData, because the request callbacks write to
        // mAdapter.
        initAdapter();
        refreshData();
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.send_message_recycle_item) {
            @Override
            protected void convert(BaseViewHolder helper, MessageBean item) {
                // The name view is set twice; the last call wins, so it ends up showing the sender
                // name in one color followed by the message text in another.
                helper.setText(R.id.tv_send_message_name, item.getUmenPushMessageContext().getSenderName())
                        .setText(R.id.tv_send_message_time, DataFormatUtils.formatDataForDisplay(item.getFcreatetime()))
                        .setText(R.id.tv_send_message_name, SpannableStringUtils.getBuilder(item.getUmenPushMessageContext().getSenderName())
                                .setForegroundColor(ContextCompat.getColor(PersonalMessage.this, R.color.color_0072ca))
                                .append(item.getUmenPushMessageContext().getMessageText())
                                .setForegroundColor(ContextCompat.getColor(PersonalMessage.this, R.color.color_030303))
                                .create());
                // With an empty URL no image request is made and the head image view is left as it
                // is.
                if (!StringUtils.isEmpty(item.getUmenPushMessageContext().getUserHeadImageUrl())) {
                    GlideUtils.displayCircleImage(item.getUmenPushMessageContext().getUserHeadImageUrl(), (ImageView) helper.getView(R.id.view_send_message_head), R.drawable.image_mask_black);
                }
            }
        };

        // Passing rvList lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(this, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);

        rvList.addOnItemTouchListener(new OnItemLongClickListener() {

            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The position delivered at long-press time is the one later removed once the
                // server confirms the delete.
                MessageBean item = mAdapter.getItem(position);
                delectmessage(item.getId(), position);
            }
        });
        // This loading layout shows while page 1 is in flight and is replaced by emptyView when
        // that page answers or fails.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
    }

    /**
     * Only the dialog's positive button sends DeleteMessage; the negative button's handler does
     * nothing, so cancelling leaves the list unchanged.
     */
    private void delectmessage(int id, int position) {
        new OperationDialog(this).setMessage(R.string.are_you_sure_to_delete)
                .setPositiveButton(R.string.delete)
                .setNegativeButton(R.string.cancel)
                .setOnBtnClickListener(view -> {
                    RetrofitUtils.create(PersonService.class).DeleteMessage(id)
                            .compose(IoMainTransformer.create(PersonalMessage.this))
                            .subscribe(commodityInfoApiResultModel -> {
                                if (commodityInfoApiResultModel.isSuccessful()) {
                                    // Both branches show the server's err_msg, so the user sees
                                    // the server's text on success as well as on failure.
                                    mAdapter.remove(position);
                                    mAdapter.notifyDataSetChanged();
                                    ToastUtils.show(PersonalMessage.this, commodityInfoApiResultModel.getErr_msg());
                                } else {
                                    ToastUtils.show(PersonalMessage.this, commodityInfoApiResultModel.getErr_msg());
                                }
                            }, throwable -> {
                            });
                }, view -> {
                });
    }

    private void refreshData() {
        // Asks for page number page with ten items per page; IoMainTransformer bound to this
        // activity delivers the result back to onNext, onError or onComplete.
        RetrofitUtils.create(PersonService.class).GetMessageList(page, 10, 1).compose(
                IoMainTransformer.create(PersonalMessage.this))
                .subscribe(new Observer<ApiModel<List<MessageBean>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<MessageBean>> apiModel) {
                        if (apiModel.isSuccessful()) {
                            List<MessageBean> messageBeanList = apiModel.getResult();
                            // Example: a refresh sets page to 1, so the rows are replaced; a
                            // second load-more sets page to 3, so those ten rows are appended.
                            if (page == 1) {
                                mAdapter.setNewData(messageBeanList);
                            } else {
                                mAdapter.addData(messageBeanList);
                            }
                            // Pull-to-refresh is switched off during load-more and switched back
                            // on here, or in onPageFailed when the page fails.
                            swipeLayout.setEnabled(true);
                            mAdapter.loadMoreComplete();
                            // Example: with totalPage 3, answering page 3 calls loadMoreEnd and no
                            // further load-more is offered, while page 2 keeps it available.
                            if (apiModel.getPage().getTotalPage() <= page) {
                                mAdapter.loadMoreEnd();
                            }
                            // Once the first page has answered, the loading layout is
                            // swapped for the empty view, with text chosen by connectivity at this
                            // moment.
                            if (page == 1) {
                                mAdapter.setEmptyView(emptyView);
                                if (!AtourUtils.isNetworkConnected(PersonalMessage.this)) {
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(PersonalMessage.this.getResources().getString(R.string.query_search_network));
                                } else {

                                    emptyView.setErrorIcon(R.drawable.message);
                                    emptyView.setErrorMsg(PersonalMessage.this.getResources().getString(R.string.my_message_default));
                                }
                            }
                        } else {
                            // A response that is not successful is handled like a network error,
                            // except that the refresh spinner is stopped only in onComplete.
                            onPageFailed();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stops the refresh spinner first, since onComplete is not called after an
                        // error.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        onPageFailed();

                    }

                    @Override
                    public void onComplete() {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }

                    }
                });

    }

    /**
     * On page 1 the empty view and its connectivity-based message are installed; on a later page
     * the page number steps back, so a failed page 3 leaves page at 2 and the next load-more asks
     * for page 3 again.
     */
    private void onPageFailed() {
        if (page == 1) {
            mAdapter.setEmptyView(emptyView);
            if (!AtourUtils.isNetworkConnected(this)) {
                emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
            } else {
                emptyView.setErrorIcon(R.drawable.message);
                emptyView.setErrorMsg(getResources().getString(R.string.my_message_default));
            }
        } else {
            page--;
            // Pull-to-refresh was turned off by onLoadMoreRequested and would otherwise stay off
            // after a failed later page.
            swipeLayout.setEnabled(true);
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public int getPageId() {
        return 65;
    }

    @Override
    protected int provideRootLayout() {
        // This layout must contain rv_list and swipeLayout, which the view binding requires.
        return R.layout.personal_message_activity;
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes onNext replace the rows and rebuild the empty view instead of
        // appending.
        page = 1;
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Disabling pull-to-refresh keeps a refresh from resetting page to 1 while the next page
        // is still in flight.
        swipeLayout.setEnabled(false);
        page++;
        refreshData();
    }

}
