/*
 * Fetches the list of new comment notifications in a single unpaged request and shows each one
 * with the sender's avatar, the time, and a sentence chosen by how the logged-in user relates to
 * that comment. Tapping a row opens FreeShootDetailActivity for the row's feed id. After a
 * non-empty list arrives, getReadNewMessage fetches the free-shoot message count and posts it as a
 * FeedCountEvent on the default EventBus for any subscriber. Pull-to-refresh simply repeats the
 * same request, so no paging state is kept.
 */
package com.elrevex.atourlife.activity.message;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.FreeShootNewMessage;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.event.FeedCountEvent;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FreeShootNewMessageActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private ImageView ivError;
    private TextView tvErrorMsg;

    //新消息列表
    private BaseQuickAdapter<FreeShootNewMessage, BaseViewHolder> mAdapter;
    private Intent intent;
    private AtourEmptyView emptyView = null;

    @Override
    protected void init() {
        intent = getIntent();
        setTitle(R.string.hotel_picture_name);
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(FreeShootNewMessageActivity.this));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        // Created before the first request because both the empty-result and error paths swap it
        // in.
        emptyView = new AtourEmptyView(FreeShootNewMessageActivity.this);
        initAdapter();
        refreshData();
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<FreeShootNewMessage, BaseViewHolder>(R.layout.freeshoot_message_recycle_item) {
            @Override
            protected void convert(BaseViewHolder holder, FreeShootNewMessage item) {
                //处理头像
                GlideUtils.displayCircleImage(item.getFromAvatar(), (ImageView) holder.getView(R.id.view_send_message_head), R.drawable.image_mask_black);
                String content = "";
                // The three branches compare the current user id with the recipient and the post
                // owner. For example, with uid 5, toId 7 and feedUserId 5, the first sentence is
                // used; with uid 7 and toId 7, the second. The third branch is reached only when
                // the user is neither the recipient nor the post owner.
                if (LoginHelper.getUserInfo().getUid() != item.getToId() && LoginHelper.getUserInfo().getUid() == item.getFeedUserId()) {
                    content = String.format("%s回复了您的随手拍，快去看看吧", item.getFromNickName());
                } else if (LoginHelper.getUserInfo().getUid() == item.getToId()) {
                    content = String.format("%s回复了您的评论，快去看看吧", item.getFromNickName());
                } else if (LoginHelper.getUserInfo().getUid() != item.getToId()) {
                    content = "您参与的随手拍有新的评论哦，快去看看吧";
                }
                // The formatted nickname is shown in one colour, followed by the chosen sentence
                // and the comment text, with a second colour set after the sentence is appended.
                holder.setText(R.id.tv_send_message_time, DataFormatUtils.stringDateFormattingDate1(item.getCreateTime()))
                        .setText(R.id.tv_nickname_content, SpannableStringUtils.getBuilder(String.format(getResources().getString(R.string.format_to_nickname), LoginHelper.getUserInfo().getNickName()))
                                .setForegroundColor(ContextCompat.getColor(FreeShootNewMessageActivity.this, R.color.color_2387fe))
                                .append(content).setForegroundColor(ContextCompat.getColor(FreeShootNewMessageActivity.this, R.color.color_030303))
                                .append(item.getComment()).create());
            }
        };
        // Rows fade in with an alpha animation as they are bound.
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        // Clicks are caught by an item touch listener on the RecyclerView rather than by an
        // adapter click listener.
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view,
                                          int position) {
                FreeShootNewMessage item = mAdapter.getItem(position);
                if (item != null) {
                    Intent intent = new Intent(FreeShootNewMessageActivity.this, FreeShootDetailActivity.class);
                    // The feed id is stored under FreeShootAllMessageActivity's simple class name,
                    // so whoever reads the id must use that same key.
                    intent.putExtra(FreeShootAllMessageActivity.class.getSimpleName(), item.getFeedId());
                    startActivity(intent);
                }
            }
        });
        // Half-dp dividers in a light grey, inset by dp_52 on the left and dp_10 on the right.
        rvList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)
                .marginResId(R.dimen.dp_52, R.dimen.dp_10)
                .build());
        // The loading placeholder stays until the first result arrives; an empty result
        // replaces it with the empty view.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.personal_message_activity;
    }

    /**
     * Requests the whole list at once; each call replaces the rows instead of appending them.
     */
    private void refreshData() {
        //获取新的消息
        RetrofitUtils.create(MessageService.class).GetMessageList(2)
                .toObservable().compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<List<FreeShootNewMessage>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<List<FreeShootNewMessage>> model) {
                        // An unsuccessful response leaves the rows and the placeholder unchanged,
                        // and only onComplete stops the spinner.
                        if (model.isSuccessful()) {
                            List<FreeShootNewMessage> list = model.getResult();
                            // Only a non-empty list triggers the count refresh. An empty or
                            // null result clears the rows and shows the empty view.
                            if (list != null && list.size() > 0) {
                                //设置新的消息列表
                                mAdapter.setNewData(list);
                                //发消息给消息列表
                                getReadNewMessage();
                            } else {
                                mAdapter.setNewData(null);
                                mAdapter.setEmptyView(emptyView);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (swipeLayout != null && swipeLayout.isRefreshing()) {
                            swipeLayout.setRefreshing(false);
                        }
                        // On error the existing rows are kept; the empty view appears only when
                        // the adapter has no data.
                        mAdapter.setEmptyView(emptyView);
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
        // No page counter to reset: the full list is fetched again.
        refreshData();
    }

    @Override
    public int getPageId() {
        return 63;
    }

    /**
     * Failures of this count request are swallowed, so the list stays as shown and no event is
     * posted.
     */
    private void getReadNewMessage() {
        //获取新的消息数量
        RetrofitUtils.create(MessageService.class).GetMessageByCount(MessageEnum.FREE_SHOOT.getType())
                .toObservable().compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        // Takes the result entry for the free-shoot type and parses it with Gson
                        // into a count bean.
                        FeedCommentCountBean bean = GsonUtils.fromJson(model.getResult().get(MessageEnum.FREE_SHOOT.getType()), FeedCommentCountBean.class);
                        // Posted on the default bus so other screens can update their counts
                        // without a reference to this activity.
                        EventBus.getDefault().post(new FeedCountEvent(bean));
                    }
                }, throwable -> {
                });
    }
}
