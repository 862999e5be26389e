/*
 * Shows one paged list of the user's hotel orders, filtered by a state code that newInstance
 * stores in the arguments. Pull-to-refresh, the retry button and the adapter's load-more all call
 * getData, which fetches pages of five rows through OrderService. Page 1 replaces the rows and
 * later pages are appended; loading stops when a page is short or empty. Each row picks its
 * buttons from the order's state code and runs a countdown against an end time set when the page
 * arrives. Cancelling an order or returning from the comment screen posts an OrderCountEvent, and
 * RefreshData reloads the list when a new count differs from the stored totalCount.
 */
package com.elrevex.atourlife.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.activity.hotel.HotelDetailActivity;
import com.elrevex.atourlife.activity.order.OrderCommentActivity;
import com.elrevex.atourlife.activity.order.OrderDetailActivity;
import com.elrevex.atourlife.activity.pay.PayActivity;
import com.elrevex.atourlife.adapter.CustomLoadMoreView;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.PayIntentBean;
import com.elrevex.atourlife.bean.order.OrderCountBean;
import com.elrevex.atourlife.bean.order.OrderListBean;
import com.elrevex.atourlife.event.OrderCancelEvent;
import com.elrevex.atourlife.event.OrderCountEvent;
import com.elrevex.atourlife.fragment.base.BaseFragment;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.ControlActivityStartUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AtourEmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的订单界面
 */
public class OrderItemFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Rows asked for per request; a page with fewer rows than this is taken as the last one.
     */
    private static final int pageSize = 5;
    /**
     * Page index starting at 1; onRefresh resets it to 1 and onLoadMoreRequested increments it
     * before each fetch.
     */
    protected int page = 1;
    private SwipeRefreshLayout swipeLayout;
    private RecyclerView rvList;

    private BaseQuickAdapter<OrderListBean, BaseViewHolder> mAdapter;
    private static final String STATE_PARAM = "state_param";
    /**
     * Filter sent to GetOrderList; the switch in initView treats 0 to 3 as all, awaiting payment,
     * awaiting check-in and awaiting review.
     */
    private int folioState; //订单状态类型
    private AtourEmptyView notDataView;
    /**
     * Stays false until the first request ends, so onSubscribe does not show the swipe spinner on
     * the first load, when the loading empty view is shown instead.
     */
    private boolean isLoadComplete = false;  //是否为刷新或者加载
    /**
     * 本地记录订单总数，数据强制刷新
     */
    private int totalCount;


    /**
     * The state goes into the arguments Bundle so it is there again when the fragment is
     * recreated; onCreate reads it back.
     */
    public static OrderItemFragment newInstance(int folioState) {
        OrderItemFragment fragment = new OrderItemFragment();
        Bundle args = new Bundle();
        args.putInt(STATE_PARAM, folioState);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderItemFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is missing, the current field value, 0, is kept, which means the
            // all-orders list.
            folioState = getArguments().getInt(STATE_PARAM, folioState);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_item_fragment, container, false);
        swipeLayout = view.findViewById(R.id.swipeLayout);
        rvList = view.findViewById(R.id.rv_list);

        swipeLayout.setOnRefreshListener(this);
        // Row height changes do not resize the RecyclerView itself, so layout work stays inside
        // the list.
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        swipeLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipeRefreshColors));

        // One empty view is built here and reused both for a list with no orders and for a failed
        // server answer.
        notDataView = new AtourEmptyView(getContext());
        notDataView.setErrorIcon(R.drawable.order);
        //0-全部订单、1-待支付、2-待入住、3待评价
        switch (folioState) {
            case 0:
                notDataView.setErrorMsg(R.string.order_empty);
                break;
            case 1:
                notDataView.setErrorMsg(R.string.order_wait_pay_empty);
                break;
            case 2:
                notDataView.setErrorMsg(R.string.order_wait_checkinfo_empty);
                break;
            case 3:
                notDataView.setErrorMsg(R.string.order_wait_comment_empty);
                break;
        }
        // Retry shows the loading view again and clears the rows so that view appears, then
        // reloads from page 1.
        notDataView.setRetryClick(view1 -> {
            mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
            mAdapter.setNewData(null);
            onRefresh();
        });
        initAdapter();
        initListener();
        return view;
    }

    @Override
    protected void initData() {
        // The all-orders list gets no first fetch here; it loads only when onRefresh runs, for
        // example through RefreshData, pull-to-refresh or a cancel event.
        if (folioState != 0) {
            getData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so OrderCancelEvent is missed while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {

        // convert binds one order row; views are recycled, so every state-dependent view is reset
        // before it is shown.
        mAdapter = new BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.order_recycle_item) {
            // Both attach and detach overrides only call super and add no behaviour.
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                super.onViewAttachedToWindow(holder);
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
                super.onViewDetachedFromWindow(holder);
            }

            @Override
            protected void convert(BaseViewHolder helper, OrderListBean item) {
                // Combines the start date, end date and room count into one line through a format
                // string resource.
                String liveTime = String.format(getResources().getString(R.string.format_start_end_room_number),
                        item.getStart(), item.getEnd(), item.getRoomCount());
                // setGone(id, visible) shows the view when the flag is true. The tag shows only
                // when it is non-empty. The countdown shows only for state 1 with pay type 1 and
                // time left. All four buttons are hidden first, so a recycled row keeps no buttons
                // from its last order.
                helper.setText(R.id.item_myorder_hotel_name, item.getChainName())
                        .setText(R.id.item_myorder_room_type, item.getRoomTypeName())
                        .setText(R.id.item_myorder_live_time, liveTime)
                        .setText(R.id.tv_tag, item.getShowTag())
                        .setGone(R.id.tv_tag, !StringUtils.isEmpty(item.getShowTag()))
                        //订单倒计时
                        .setGone(R.id.layout_countdown, (item.getOrderState() == 1 && item.getRpActivityPayType() == 1 &&
                                item.getRemainingTime() > 0))
                        .setGone(R.id.btn_cancel, false)
                        .setGone(R.id.btn_booking_again, false)
                        .setGone(R.id.btn_payment, false)
                        .setGone(R.id.btn_comment, false);
                CountdownView countdownView = helper.getView(R.id.view_payment_time);
                TextView tv_state = helper.getView(R.id.tv_order_state);
                TextView tv_price = helper.getView(R.id.tv_order_price);
                helper.addOnClickListener(R.id.btn_cancel)
                        .addOnClickListener(R.id.btn_booking_again)
                        .addOnClickListener(R.id.btn_payment)
                        .addOnClickListener(R.id.btn_comment);
                Button btn_cancel = helper.getView(R.id.btn_cancel);
                Button btn_again = helper.getView(R.id.btn_booking_again);
                Button btn_payment = helper.getView(R.id.btn_payment);
                Button btn_comment = helper.getView(R.id.btn_comment);
                //订单状态名称
                tv_state.setText(item.getOrderStateName());
                // Green stays as the color for states 3, 6 and 7, which set none of their own.
                int color = R.color.color_40be65;
                // For example, state 3 keeps green, shows cancel only when canCancel is not 0, and
                // always shows book again; unknown states get light grey and no buttons.
                switch (item.getOrderState()) {
                    case 1: //待支付
                        color = R.color.color_e2263d;
                        //是否允许取消订单
                        btn_cancel.setVisibility(item.getCanCancel() == 0 ? View.GONE : View.VISIBLE);
                        btn_payment.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        color = R.color.color_a6a6a6;
                        btn_again.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        btn_cancel.setVisibility(item.getCanCancel() == 0 ? View.GONE : View.VISIBLE);
                        btn_again.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        color = R.color.color_a6a6a6;
                        btn_comment.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        color = R.color.color_a6a6a6;
                        btn_comment.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        btn_again.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        btn_again.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        color = R.color.color_a6a6a6;
                        break;
                    case 9:
                        color = R.color.color_a6a6a6;
                        btn_again.setVisibility(View.VISIBLE);
                        break;
                    default:
                        color = R.color.color_d4d4d4;
                        break;
                }

                //消费点评不开启
                if (!item.isMainGuest() || item.getTagId() == 1 || item.getTagId() == 4) {
                    btn_comment.setVisibility(View.GONE);
                }
                // Payment is disabled only when no time is left and the pay type is 1. For
                // example, remaining 0 with type 1 disables it, while remaining 0 with type 2
                // leaves it enabled.
                boolean button_enabled = item.getRemainingTime() != 0 || item.getRpActivityPayType() != 1;
                btn_payment.setEnabled(button_enabled);
                // Cancel is enabled again because a countdown end on an earlier order in this
                // recycled row may have disabled it.
                btn_cancel.setEnabled(true);
                tv_state.setTextColor(ContextCompat.getColor(getContext(), color));
                //设置价格
                tv_price.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.cny)).setProportion(0.8f)
                        .setForegroundColor(ContextCompat.getColor(getContext(), color))
                        .append(String.valueOf(item.getRoomRate())).setForegroundColor(ContextCompat.getColor(getContext(), color)).create());
                // The countdown runs from the stored end time, so a row bound again resumes rather
                // than restarts. For example, 120 s left when loaded at T gives an end of T+120000
                // ms; bound 30 s later, it starts at 90000 ms.
                if (item.getRemainingTime() > 0) {
                    countdownView.start(item.getEndTime() - System.currentTimeMillis());
                    // When the countdown reaches zero, payment and cancel are disabled on this
                    // row's buttons.
                    countdownView.setOnCountdownEndListener(countdownView1 -> {
                        //倒计时结束时
                        btn_payment.setEnabled(false);
                        btn_cancel.setEnabled(false);
                    });
                } else {
                    // With no time left, the countdown is stopped and shows all zeros, so a
                    // recycled row does not keep running an old timer.
                    countdownView.stop();
                    countdownView.allShowZero();
                }
            }
        };
        // Scrolling near the end of rvList calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvList);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        // Loading view stays as the empty view until the first response swaps in rows or
        // notDataView.
        mAdapter.setEmptyView(R.layout.loading_view, (ViewGroup) rvList.getParent());
        mAdapter.setLoadMoreView(new CustomLoadMoreView("没有更多订单啦"));
    }

    /**
     * 根据订单总数判断刷新数据
     *
     * @param orderCountEvent orderCountEvent
     */
    public void RefreshData(OrderCountBean orderCountEvent) {
        // Before initView runs the adapter does not exist, so there is nothing to reload yet.
        if (mAdapter == null) {
            return;
        }
        // The all-orders list always reloads; each filtered list reloads only when its count
        // differs from totalCount from the last response. For example, totalCount 3 and
        // getNotPayCount 2 reloads the awaiting-payment list.
        if (folioState == 0) {
            onRefresh();
        } else if (folioState == 1) {
            if (orderCountEvent.getNotPayCount() != totalCount) {
                onRefresh();
            }
        } else if (folioState == 2) {
            if (orderCountEvent.getNotCheckInCount() != totalCount) {
                onRefresh();
            }
        } else if (folioState == 3) {
            if (orderCountEvent.getNotCommentCount() != totalCount) {
                onRefresh();
            }
        }
    }

    //获取数据
    private void getData() {
        // Without a login no request is made and the loading state is left as it is.
        if (LoginHelper.isLogin()) {
            RetrofitUtils.create(OrderService.class)
                    .GetOrderList(folioState, page, pageSize)
                    .compose(IoMainTransformer.create(this))
                    .subscribe(new Observer<ApiModel<List<OrderListBean>>>() {
                        @Override
                        public void onError(Throwable e) {
                            // On failure the spinner stops and loadComplete shows the empty view
                            // on page 1, or ends load-more on later pages.
                            isLoadComplete = true;
                            if (swipeLayout != null && swipeLayout.isRefreshing())
                                swipeLayout.setRefreshing(false);
                            loadComplete();
                        }

                        @Override
                        public void onComplete() {
                            isLoadComplete = true;
                            if (swipeLayout != null && swipeLayout.isRefreshing())
                                swipeLayout.setRefreshing(false);
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Spinner only for page-1 requests after the first load; load-more
                            // uses the adapter's footer instead.
                            if (page == 1 && isLoadComplete)
                                swipeLayout.setRefreshing(true);
                        }

                        @Override
                        public void onNext(ApiModel<List<OrderListBean>> apiModel) {
                            if (apiModel.isSuccessful()) {
                                // Total from the server's page info, kept for the count comparison
                                // in RefreshData.
                                totalCount = apiModel.getPage().getTotalCount();
                                if (apiModel.getResult() != null && apiModel.getResult().size() > 0) {
                                    List<OrderListBean> list = apiModel.getResult();
                                    for (OrderListBean item : list) {
                                        // Turns remaining seconds into an absolute end time in
                                        // milliseconds; for example, 90 s left gives now + 90000.
                                        item.setEndTime(System.currentTimeMillis() +
                                                (item.getRemainingTime() * 1000L));
                                    }
                                    // Page 1 replaces the rows, so a refresh drops old rows; later
                                    // pages are appended.
                                    if (page == 1) {
                                        mAdapter.setNewData(list);
                                    } else {
                                        mAdapter.addData(list);
                                    }
                                    // For example, 3 rows end loading for good and 5 rows allow
                                    // another request. A last page of exactly 5 rows is followed
                                    // by one more request that comes back empty and goes to
                                    // loadComplete.
                                    if (list.size() < pageSize) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // An empty result on page 1 shows the empty view; on later
                                    // pages it only ends load-more.
                                    loadComplete();
                                }
                            } else {
                                // Only the empty view is swapped here; the adapter shows it only
                                // while it holds no rows.
                                mAdapter.setEmptyView(notDataView);
                            }
                        }
                    });
        }
    }

    /**
     * When on page 1 or with no rows, it clears the list, shows the empty view and calls
     * loadMoreEnd(false); otherwise it keeps the rows and ends load-more so the end footer
     * appears.
     */
    private void loadComplete() {
        if (mAdapter.getData().size() == 0 || page == 1) {
            mAdapter.setNewData(null);
            mAdapter.setEmptyView(notDataView);
            mAdapter.loadMoreEnd(false);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    private void initListener() {
        //item 点击事件
        rvList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                OrderListBean order = mAdapter.getItem(position);
                //跳转详情
                Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                intent.putExtra("folioId", order.getFolioId());
                intent.putExtra("chainId", order.getChainId());
                startActivity(intent);
            }
        });
        //item 子控件点击事件
        rvList.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks come only from the four buttons registered with addOnClickListener
                // in convert.
                OrderListBean order = mAdapter.getItem(position);
                switch (view.getId()) {
                    // Cancel does not send a request directly; requestCancelOrder first asks for
                    // confirmation.
                    case R.id.btn_cancel: //取消订单
                        requestCancelOrder(order);
                        break;
                    case R.id.btn_booking_again: //再次预定
                        // Book again passes an Intent with only chainId, and
                        // ControlActivityStartUtils is given HotelDetailActivity; statistics
                        // element id 6 is set before the start.
                        Intent intent = new Intent();
                        intent.putExtra("chainId", order.getChainId());
                        StatisticsHelper.getInstance().getStatistics().setElementID(6);
                        ControlActivityStartUtils.allStartActivity(getContext(), HotelDetailActivity.class, intent);
                        break;
                    case R.id.btn_payment://付款
                        //跳转支付
                        Intent orderIntent = new Intent(getContext(), PayActivity.class);
                        PayIntentBean payIntentBean = new PayIntentBean();
                        payIntentBean.setChainId(order.getChainId());
                        payIntentBean.setOrderId(order.getFolioId());
                        payIntentBean.setRemainingTime(order.getRemainingTime());
                        orderIntent.putExtra(PayIntentBean.class.getSimpleName(), payIntentBean);
                        startActivity(orderIntent);
                        break;
                    case R.id.btn_comment://去点评
                        Intent commentIntent = new Intent(getContext(), OrderCommentActivity.class);
                        commentIntent.putExtra("orderId", order.getFolioId());
                        commentIntent.putExtra("hotelId", order.getChainId());
                        // Request code 100 is matched in onActivityResult to spot a finished
                        // review.
                        startActivityForResult(commentIntent, 100);
                        break;
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Refresh always restarts from page 1 so getData replaces the rows instead of appending.
        page = 1;
        getData();
    }

    // 上拉加载-getdata
    @Override
    public void onLoadMoreRequested() {
        // The page moves on before the fetch, so getData appends the next page.
        page++;
        getData();
    }

    //region 取消预定

    /**
     * 判断退款比例
     *
     * @param order orderListBean
     */
    private void requestCancelOrder(OrderListBean order) {
        String message;
        String mFormatString = getResources().getString(R.string.format_refund_rate);
        // State 3 with a partial refund shows the rate in the format string, for example 50; state
        // 3 with 100 shows a full-refund prompt; other states show the plain prompt.
        if (order.getOrderState() == 3 && order.getRefundRate() != 100) {
            message = String.format(mFormatString, order.getRefundRate());
        } else if (order.getOrderState() == 3) {
            message = getResources().getString(R.string.order_cancel_prompt2);
        } else {
            message = getResources().getString(R.string.order_cancel_prompt);
        }
        // Of the two click handlers, the first does nothing and the second sends the cancel
        // request for this order's chainId and folioId.
        new OperationDialog(getContext())
                .setMessage(message)
                .setPositiveButton(R.string.think_again)
                .setNegativeButton(R.string.confirm)
                .setOnBtnClickListener(view -> {

                }, view -> {
                    cancelOrder(order.getChainId(), order.getFolioId());
                });
    }

    /**
     * 取消预订请求
     *
     * @param chainId 酒店id
     * @param folioId 订单id
     */
    private void cancelOrder(int chainId, int folioId) {
        // ProgressTransformer shows a progress message while the cancel request runs.
        RetrofitUtils.create(OrderService.class)
                .CancelOrder(chainId, folioId)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在操作..."))
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(getContext(), "取消失败");
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel apiModel) {
                        // The server message is shown whether or not it succeeded; only success
                        // posts OrderCountEvent, which this class does not subscribe to itself.
                        ToastUtils.show(getContext(), apiModel.getErr_msg());
                        if (apiModel.isSuccessful()) {
                            EventBus.getDefault().post(new OrderCountEvent());
                        }
                    }
                });
    }
//endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the comment screen's request code and 131 the result it returns after a review,
        // which changes the order counts.
        if (requestCode == 100 && resultCode == 131) {
            EventBus.getDefault().post(new OrderCountEvent());
        }
    }

    //取消订单成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderCancelEvent orderCancelEvent) {
        // A cancelled order affects only the all-orders and awaiting-payment lists, so only those
        // two reload.
        if (folioState == 0 || folioState == 1) {
            onRefresh();
        }
    }
}
