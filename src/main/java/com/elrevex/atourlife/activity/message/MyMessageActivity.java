package com.elrevex.atourlife.activity.message;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonElement;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen listing message categories with an unread count each; tapping a category opens its detail
 * list, and the list is reloaded on every resume and pull-to-refresh.
 */
public class MyMessageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private BaseQuickAdapter<FeedCommentCountBean, BaseViewHolder> mAdapter;
    private List<FeedCommentCountBean> feedCommentCountBeanList;

    @Override
    protected void init() {
        setTitle(R.string.mymessage);
        // Created once here and reused across loads; it is cleared before each request so entries
        // from earlier loads are not kept.
        feedCommentCountBeanList = new ArrayList<>();
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout.setColorSchemeColors(this.getResources().getIntArray(R.array.swipeRefreshColors));
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new BaseQuickAdapter<FeedCommentCountBean, BaseViewHolder>(R.layout.my_message_activity) {
            @Override
            protected void convert(BaseViewHolder helper, FeedCommentCountBean item) {
                // The count badge is hidden when the count is zero or negative, so only categories
                // with something unread show a number.
                helper.setText(R.id.free_shoot_num, String.valueOf(item.getCount()))
                        .setVisible(R.id.free_shoot_num, item.getCount() > 0)
                        .setText(R.id.free_shoot_name, item.getTitle());
                GlideUtils.displayCircleImage(item.getIcon(), (ImageView) helper.getView(R.id.view_send_message_head), R.drawable.image_mask_black);
            }
        };
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);

        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                FeedCommentCountBean feedCommentCountBean = mAdapter.getItem(position);
                if (feedCommentCountBean != null) {
                    // Only msgType 2 and 4 open a detail screen; rows of any other type do nothing
                    // on tap.
                    if (feedCommentCountBean.getMsgType() == 2) {
                        startActivityForResult(new Intent(MyMessageActivity.this, FreeShootAllMessageActivity.class), 100);
                    } else if (feedCommentCountBean.getMsgType() == 4) {
                        startActivityForResult(new Intent(MyMessageActivity.this, PersonalMessage.class), 100);
                    }
                }
            }
        });

        // The loading layout shows until the first setNewData call; if a request fails, the list
        // stays on this loading view.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
    }

    /**
     * Fetches the per-category counts and rebuilds the list from the response map, one bean per
     * map entry in the map's iteration order.
     */
    private void getReadNewMessage() {
        RetrofitUtils.create(MessageService.class).GetMessageByCount(MessageEnum.FREE_SHOOT.getType())
                .toObservable()
                .compose(IoMainTransformer.create(this))
                .subscribe(new Observer<ApiModel<HashMap<Integer, JsonElement>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel<HashMap<Integer, JsonElement>> apiModel) {
                        // An unsuccessful response leaves the refresh spinner running, because the
                        // spinner is only stopped on this path.
                        if (apiModel.isSuccessful()) {
                            if (swipeLayout != null && swipeLayout.isRefreshing()) {
                                swipeLayout.setRefreshing(false);
                            }
                            for (Map.Entry<Integer, JsonElement> map : apiModel.getResult().entrySet()) {
                                FeedCommentCountBean feedCommentCountBean = GsonUtils.fromJson(map.getValue(), FeedCommentCountBean.class);
                                // Rows are appended, not replaced, so the list must have been
                                // cleared before this call; two requests overlapping would show
                                // each category twice.
                                feedCommentCountBeanList.add(feedCommentCountBean);
                            }
                            // The same list instance is passed each time, so the adapter shares it
                            // with this activity from here on.
                            mAdapter.setNewData(feedCommentCountBeanList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public int getPageId() {
        return 64;
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.my_message;
    }

    /**
     * Pull-to-refresh clears the rows and reloads them all; the clear happens before the request
     * is sent.
     */
    @Override
    public void onRefresh() {
        if (feedCommentCountBeanList != null && feedCommentCountBeanList.size() > 0) {
            feedCommentCountBeanList.clear();
        }
        getReadNewMessage();
    }

    @Override
    protected void onResume() {
        // The list is rebuilt on every resume, including the return from a detail screen opened
        // with request code 100, so counts read there show updated.
        if (feedCommentCountBeanList != null && feedCommentCountBeanList.size() > 0) {
            feedCommentCountBeanList.clear();
        }
        getReadNewMessage();
        super.onResume();
    }
}
