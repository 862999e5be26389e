/*
 * Shows the signed-in user's free-shoot reply messages as a paged list with pull-to-refresh and
 * load-more. init builds the adapter and then fetches the first page through refreshData.
 * onRefresh resets page to 1 and onLoadMoreRequested advances it, and both reload through
 * refreshData, which replaces the rows on page 1 and appends them on later pages. Tapping a row
 * greys it at once, then readMessage marks it read on the server. On success getReadNewMessage
 * fetches the unread count, opens FreeShootDetailActivity with the row's feed id and posts the
 * count on EventBus.
 */
package com.elrevex.atourlife.activity.message;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.adapter.CustomLoadMoreView;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.FreeShootNewMessage;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.event.FeedCountEvent;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des   ${消息}--随手拍消息列表
 */
public class FreeShootAllMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * One-based page number shared by refreshData, onRefresh and onLoadMoreRequested; a failed
     * load-more steps it back so the same page is requested again.
     */
    protected int page = 1;
    private BaseQuickAdapter<FreeShootNewMessage, BaseViewHolder> mAdapter;
    private AtourEmptyView emptyView = null;
    private Intent intent;
    //本地已点击（视为已读）的消息id
    ArrayList<Integer> MessageID = new ArrayList<>();

    @Override
    protected int provideRootLayout() {
        return R.layout.personal_message_activity;
    }

    @Override
    protected void init() {
        intent = getIntent();
        setTitle(R.string.hotel_picture_name);
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        // Built here but attached only once the first page answers; until then the adapter shows
        // loading_view, set in initAdapter.
        emptyView = new AtourEmptyView(this);
        // initAdapter must run before refreshData, because the response callbacks use mAdapter and
        // emptyView.
        initAdapter();
        refreshData();
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<FreeShootNewMessage,
                BaseViewHolder>(R.layout.freeshoot_message_recycle_item) {
            @Override
            protected void convert(BaseViewHolder helper, FreeShootNewMessage bean) {
                //判断已读跟未读
                int textColor = 0;
                // A row counts as read when the server reports stateRead 1 or when it was tapped
                // on this screen, so a tap greys the row before the mark-read call returns.
                if (bean.getStateRead() == 1 || (MessageID != null && MessageID.contains(bean.getMessageId()))) {
                    textColor = ContextCompat.getColor(FreeShootAllMessageActivity.this, R.color.color_bfbfbf);
                } else {
                    textColor = ContextCompat.getColor(FreeShootAllMessageActivity.this, R.color.black);
                }
                //加载用户头像
                GlideUtils.displayCircleImage(bean.getFromAvatar(), (ImageView) helper.getView(R.id.view_send_message_head),
                        R.drawable.image_mask_black );
                String description = "";
                // The text depends on the user's uid. For example, with uid 7: toId 3 and
                // feedUserId 7 gives the reply-to-your-post text; toId 7 gives the
                // reply-to-your-comment text whatever feedUserId is; toId 3 and feedUserId 5 gives
                // the generic new-comment text.
                if (LoginHelper.getUserInfo().getUid() != bean.getToId() && LoginHelper.getUserInfo().getUid() == bean.getFeedUserId()) {
                    description = String.format("%s回复了您的随手拍，快去看看吧", bean.getFromNickName());
                } else if (LoginHelper.getUserInfo().getUid() == bean.getToId()) {
                    description = String.format("%s回复了您的评论，快去看看吧", bean.getFromNickName());
                } else if (LoginHelper.getUserInfo().getUid() != bean.getToId()) {
                    description = "您参与的随手拍有新的评论哦，快去看看吧";
                }
                //收件人名称  +回复内容
                SpannableStringBuilder Sb = SpannableStringUtils.getBuilder(String.format(getResources().getString(R.string.format_to_nickname), LoginHelper.getUserInfo().getNickName()))
                        .setForegroundColor(ContextCompat.getColor(FreeShootAllMessageActivity.this, R.color.color_2387fe))
                        .append(description).setForegroundColor(textColor)
                        .append(bean.getComment()).setForegroundColor(textColor).create();

                helper.setText(R.id.tv_send_message_time, DataFormatUtils.stringDateFormattingDate1(bean.getCreateTime()))
                        .setText(R.id.tv_nickname_content, Sb);

            }
        };
        // Passing rvList lets the adapter call onLoadMoreRequested when the list is scrolled to
        // its end.
        mAdapter.setOnLoadMoreListener(this, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        //消息列表的点击
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem can return null for a position outside the data, so the tap is ignored
                // in that case.
                FreeShootNewMessage datas = mAdapter.getItem(position);
                if (datas != null) {
                    MessageID.add(datas.getMessageId());
                    // Redraws the rows so that convert sees the new id in MessageID and greys this
                    // row before readMessage runs.
                    mAdapter.notifyDataSetChanged();
                    readMessage(datas.getMessageId(), datas.getFeedId());
                }

            }

        });

        //分割线
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)//线的高度
                .marginResId(R.dimen.dp_52, R.dimen.dp_10)//距离左右边缘
                .build());
        // Placeholder shown until the first response swaps in emptyView.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
        // Footer shown once loadMoreEnd is called.
        mAdapter.setLoadMoreView(new CustomLoadMoreView("没有更多随手拍回复"));
    }

    //拉取消息数据
    private void refreshData() {
        RetrofitUtils.create(MessageService.class).
                GetMessageList(2, page, 15).
                toObservable().
                compose(IoMainTransformer.create(this)).
                subscribe(new Observer<ApiModel<List<FreeShootNewMessage>>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ApiModel<List<FreeShootNewMessage>> baseResult) {
                        if (baseResult.isSuccessful()) {
                            List<FreeShootNewMessage> newList = baseResult.getResult();
                            if (page == 1) {
                                // Page 1 replaces all rows, which also clears earlier pages after
                                // a pull-to-refresh; later pages append.
                                mAdapter.setNewData(newList);
                            } else {
                                mAdapter.addData(newList);
                            }
                            // Re-enables pull-to-refresh, which onLoadMoreRequested turned off
                            // while the page was loading.
                            swipeLayout.setEnabled(true);
                            mAdapter.loadMoreComplete();
                            // Stops further paging on the last page: with totalPage 3, page 3 ends
                            // loading and shows the footer, while page 2 still allows load-more.
                            if (baseResult.getPage().getTotalPage() <= page) {
                                mAdapter.loadMoreEnd();
                            }
                            // The empty view is attached only for the first page, and its icon and
                            // text depend on connectivity at the time of the response.
                            if (page == 1) {
                                mAdapter.setEmptyView(emptyView);
                                if (!AtourUtils.isNetworkConnected(FreeShootAllMessageActivity.this)) {
                                    emptyView.setErrorIcon(R.drawable.icon_hotel_wifi);
                                    emptyView.setErrorMsg(getResources().getString(R.string.query_search_network));
                                } else {
                                    emptyView.setErrorIcon(R.drawable.review);
                                    emptyView.setErrorMsg(getResources().getString(R.string.no_freeshoot_message));
                                }

                            }

                        } else {
                            swipeLayout.setEnabled(true);
                            if (page > 1) {
                                // Undoes the increment from onLoadMoreRequested: if page 3 fails,
                                // page returns to 2 so the next load-more asks for 3 again.
                                page--;
                                mAdapter.loadMoreFail();
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // The null checks allow for the binding having been cleared before the
                        // callback arrives.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        if (swipeLayout != null) {
                            swipeLayout.setEnabled(true);
                        }
                        // emptyView is shown only when nothing has been loaded, so an error during
                        // paging keeps the rows already shown. A failed load-more steps page back
                        // so that it can be retried.
                        if (mAdapter.getData().size() == 0) {
                            mAdapter.setEmptyView(emptyView);
                            mAdapter.loadMoreComplete();
                        } else if (page > 1) {
                            page--;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // onNext leaves the refresh spinner running, so it is stopped here or in
                        // onError.
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                });
    }

    //标记消息已读，成功后进入随手拍详情
    public void readMessage(int messageid, int feedid) {
        // Errors are swallowed, so a failed call leaves only the local grey state from the tap.
        RetrofitUtils.create(MessageService.class).GetRead(messageid).
                compose(IoMainTransformer.create(this)).
                compose(ProgressTransformer.create(this)).
                subscribe(res -> {
                    // err_code 0 means success, and only then does the screen go on to the count
                    // fetch and the detail screen.
                    if (res.getErr_code() == 0) {
                        getReadNewMessage(feedid);
                    } else {
                        ToastUtils.show(this, res.getErr_msg());
                    }
                }, throwable -> {
                });
    }


    @Override
    public void onRefresh() {
        page = 1;
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Turned off so a pull-to-refresh cannot reset page while this load-more is in flight;
        // both response paths turn it back on.
        swipeLayout.setEnabled(false);
        page++;
        refreshData();
    }


    @Override
    public int getPageId() {
        return 60;
    }

    //获取未读数量
    private void getReadNewMessage(int feedid) {
        // Fetches unread counts for the free-shoot type and parses the entry stored under that
        // type into FeedCommentCountBean.
        RetrofitUtils.create(MessageService.class).
                GetMessageByCount(MessageEnum.FREE_SHOOT.getType()).
                toObservable().
                compose(IoMainTransformer.create(this)).
                subscribe(res -> {
                    if (res.isSuccessful()) {
                        final FeedCommentCountBean data = GsonUtils.fromJson(res.getResult().get(MessageEnum.FREE_SHOOT.getType()), FeedCommentCountBean.class);
                        //跳转到随手拍详情，并且传递数据
                        Intent intent = new Intent(this, FreeShootDetailActivity.class);
                        // The key is this class's simple name, which FreeShootDetailActivity reads
                        // with a default of 0.
                        intent.putExtra(FreeShootAllMessageActivity.class.getSimpleName(), feedid);
                        startActivity(intent);
                        // Posted only after a successful count fetch, together with the
                        // navigation, so listeners get the count that matches the opened message.
                        EventBus.getDefault().post(new FeedCountEvent(data));
                    }
                }, throwable -> {
                });
    }

}
