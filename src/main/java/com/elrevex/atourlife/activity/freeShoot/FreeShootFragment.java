package com.elrevex.atourlife.activity.freeShoot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.message.FreeShootNewMessageActivity;
import com.elrevex.atourlife.adapter.CustomLoadMoreView;
import com.elrevex.atourlife.adapter.FreeShootAdapter;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.freeshoot.FreeShootListBean;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.event.FeedCountEvent;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.google.gson.JsonElement;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FreeShootFragment extends RxFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private OnFragmentFreeShootListener mListener;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView rvList;
    private FreeShootAdapter mAdapter;
    private static final int PAGE_SIZE = 20;
    private int feedId = 0;
    private int pageNo = 1;
    private View headerView;
    private BaseActivity mActivity;
    private AtourEmptyView emptyView;
    private boolean isFirstLoad = true;//判断是否是第一次加载，首次显示头部时滚动到顶部

    private ImageView sdvReadNew;
    private TextView tvReadNewCount;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
        feedId = getArguments().getInt("feedId", feedId);
        mListener = (OnFragmentFreeShootListener) context;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     */
    public static FreeShootFragment newInstance() {
        FreeShootFragment fragment = new FreeShootFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.free_shoot_fragment, container, false);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        rvList = (RecyclerView) view.findViewById(R.id.rv_list);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initAdapter();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.onLoadData(PAGE_SIZE, pageNo, feedId);
        }
    }

    private void initViews() {
        swipeLayout.setOnRefreshListener(this);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));
        emptyView = new AtourEmptyView(getContext(), R.string.hotel_picture_content, R.drawable.icon_hotel_freeshoot);
        emptyView.setRetryClick(v -> {
            mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
            mAdapter.setNewData(null);
            onRefresh();
        });
    }


    private void initAdapter() {
        mAdapter = new FreeShootAdapter(mActivity);
        mAdapter.setOnLoadMoreListener(this, rvList);
        mAdapter.openLoadAnimation(1);//单独设置每个动画
        rvList.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
        rvList.addOnItemTouchListener(new FreeShootClickListener(mActivity, mAdapter));
        mAdapter.setLoadMoreView(new CustomLoadMoreView(getResources().getString(R.string.no_more_freeshoot)));
    }

    private View getHeadView() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.view_free_shoot_header, (ViewGroup) rvList.getParent(), false);
        sdvReadNew = (ImageView) headerView.findViewById(R.id.free_shoot_photo);
        tvReadNewCount = (TextView) headerView.findViewById(R.id.tv_message);
        headerView.setOnClickListener(v -> startActivityForResult(new Intent(mActivity, FreeShootNewMessageActivity.class), 100));
        return headerView;
    }

    /**
     * Set the head view of recyclerview
     */
    private void setHeaderView(FeedCommentCountBean bean) {
        if (bean == null || bean.getCount() <= 0) {
            // 如果没图片数据设置无栏显示
            mAdapter.removeAllHeaderView();
        } else {
            View headView = getHeadView();
            if (!StringUtils.isEmpty(bean.getAvatar())) {
                GlideUtils.displayCircleImage(bean.getAvatar(), sdvReadNew, R.drawable.icon_mask_small);
            }
            String string = getResources().getString(R.string.format_free_shoot_readnew);
            tvReadNewCount.setText(String.format(string, bean.getCount()));
            mAdapter.setHeaderView(headView, 0);
            if (isFirstLoad) {
                isFirstLoad = false;
                rvList.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        // 刷新时不再传值
        feedId = 0;
        mListener.onLoadData(PAGE_SIZE, pageNo, feedId);
    }

    @Override
    public void onLoadMoreRequested() {
        isFirstLoad = false;
        pageNo++;
        feedId = mAdapter.getData().size() > 0 ? mAdapter.getData().get(0).getFeedId() : 0;
        mListener.onLoadData(PAGE_SIZE, pageNo, feedId);
    }

    public void onSuccess(ApiModel<List<FreeShootListBean>> model) {
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (model.isSuccessful()) {
            if (model.getResult() != null && model.getResult().size() > 0) {
                List<FreeShootListBean> result = model.getResult();
                if (feedId == 0) {
                    mAdapter.setEmptyView(emptyView);
                    mAdapter.setNewData(result);
                } else {
                    mAdapter.addData(result);
                }
                if (result.size() < (PAGE_SIZE - 5)) {
                    //数据全部加载完毕
                    mAdapter.loadMoreEnd();
                } else {
                    //成功获取更多数据
                    mAdapter.loadMoreComplete();
                }
            } else {
                //数据全部加载完毕
                if (feedId == 0) {
                    mAdapter.setEmptyView(emptyView);
                }
                mAdapter.loadMoreEnd();
            }
            //微旅记未读条数
            if (feedId == 0) {
                getReadNewMessage();
            }
        } else {
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * 获取微旅记新消息条数
     */
    private void getReadNewMessage() {
        RetrofitUtils.create(MessageService.class)
                .GetMessageByCount(MessageEnum.FREE_SHOOT.getType())
                .toObservable()
                .compose(IoMainTransformer.create())
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        JsonElement s = model.getResult().get(MessageEnum.FREE_SHOOT.getType());
                        FeedCommentCountBean bean = GsonUtils.fromJson(s, FeedCommentCountBean.class);
                        EventBus.getDefault().post(new FeedCountEvent(bean));
                    }
                }, throwable -> {
                });

    }

    public void onError(Throwable throwable) {
        if (swipeLayout != null && swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(emptyView);
        } else if (pageNo > 1) {
            pageNo--;
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public interface OnFragmentFreeShootListener {
        void onLoadData(int PageSize, int PageNo, int MomentId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeedCountEvent event) {
        if (event != null) {
            setHeaderView(event.getBean());
        } else {
            mAdapter.removeAllHeaderView();
        }
    }

    /**
     * 添加数据
     *
     * @param bean dataStruct
     */
    public void addData(FreeShootListBean bean) {
        if (mAdapter != null) {
            mAdapter.addData(0, bean);
        }
    }

}
