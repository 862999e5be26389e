/*
 * Shows one hotel order in detail. When the user is logged in, getData reads folioId and chainId
 * from the launching intent and fetches the order, and setData fills the header, invoice, guest,
 * price and per-room sections and picks the action buttons from orderState and tagId. For Aplus
 * members setData also loads privilege instructions, which initAplus and onSelectListener turn
 * into a privilege grid plus either an edit icon or a select prompt. Each room row holds its own
 * coupon grid, and memberAccommodationList keeps how many coupons of each disType the member still
 * owns: setData fills it, row binding and the edit click read it, and save adjusts it. onClick
 * launches pay, cancel, delete, comment, rebook, map, dial and the fee and invoice dialogs; a
 * successful cancel or a returned comment reloads the order through getData.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.AplusWelfareSelectDialog;
import com.elrevex.atourlife.activity.dialog.InvoiceDetailDialogFragment;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.activity.hotel.HotelDetailActivity;
import com.elrevex.atourlife.activity.hotel.HotelMapActivity;
import com.elrevex.atourlife.activity.pay.PayActivity;
import com.elrevex.atourlife.api.AplusService;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.HotelMapIntent;
import com.elrevex.atourlife.bean.InvoiceInfoBean;
import com.elrevex.atourlife.bean.MabInstructionBean;
import com.elrevex.atourlife.bean.MabInstructionBean.InstructionsBean;
import com.elrevex.atourlife.bean.PayIntentBean;
import com.elrevex.atourlife.bean.order.CouponAccommodationEntity;
import com.elrevex.atourlife.bean.order.OrderDetailBean;
import com.elrevex.atourlife.bean.order.OrderRoomListBean;
import com.elrevex.atourlife.enums.InvoiceCollectionMode;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.helper.StatisticsHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.ListUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.SystemTool;
import com.elrevex.atourlife.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements SelectHotelVoucherFragment.ISelectHotelVoucher{

    @BindView(R.id.ll_aplus_privilege)
    LinearLayout llAplusPrivilege;
    @BindView(R.id.rv_hotel_voucher)
    RecyclerView rvHotelVoucher;
    @BindView(R.id.layout_hotel_voucher)
    LinearLayout layoutHotelVoucher;
    @BindView(R.id.view_payment_time)
    CountdownView countdownView;
    @BindView(R.id.btn_payment)
    Button btnPayment;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_surplus_time)
    TextView tvSurplusTime;
    @BindView(R.id.tv_invoice_title)
    TextView tvInvoiceTitle;
    @BindView(R.id.tv_invoice_detail)
    TextView tvInvoiceDetail;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.layout_invoice_title)
    LinearLayout layoutInvoiceTitle;
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_order_room_type)
    TextView tvOrderRoomType;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_live_time)
    TextView tvOrderLiveTime;
    @BindView(R.id.tv_hotel_address)
    TextView tvHotelAddress;
    @BindView(R.id.tv_hotel_phone)
    TextView tvHotelPhone;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_live_name)
    TextView tvOrderLiveName;
    @BindView(R.id.tv_order_live_phone)
    TextView tvOrderLivePhone;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.layout_cancel_tips)
    LinearLayout layoutCancelTips;
    @BindView(R.id.tv_cancel_tips)
    TextView tvCancelTips;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_booking_again)
    Button btnBookingAgain;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @BindView(R.id.tv_aplus_select)
    TextView tvAplusSelect;
    @BindView(R.id.iv_edit)
    ImageView ivEdit;
    @BindView(R.id.rl_aplus)
    RelativeLayout rlAplus;


    /**
     * Fills rvPrivilege with the selected Aplus instructions (currentData), two per row, each row
     * item showing the instruction name and icon.
     */
    private BaseQuickAdapter<MabInstructionBean.InstructionsBean, BaseViewHolder> aplusPrivilegeAdapter;
    /**
     * Lists the order's room sub-orders; each bound row builds its own nested coupon adapter, and
     * the row's edit icon is handled by the child click listener set in initListener.
     */
    private BaseQuickAdapter<OrderRoomListBean, BaseViewHolder> orderRoomAdapter;

    /**
     * Last loaded order detail. It is null until the first successful fetch; getData uses that to
     * decide whether to start the full loading state, and several click handlers use it as a
     * guard.
     */
    private OrderDetailBean bean;
    /**
     * Order and hotel ids are read again from the launching intent on every getData call, and
     * default to 0 when the extras are absent.
     */
    private int folioId;
    private int chainId;
    /**
     * Maps a coupon disType to how many coupons of that type the member still owns. setData puts
     * one entry per member coupon, save shifts counts between this map and a room, and row binding
     * and the edit click read it.
     */
    private HashMap<Integer, Integer> memberAccommodationList = new HashMap<>();
    /**
     * Privilege data returned by getMebInstruction; it is handed to AplusWelfareSelectDialog and
     * updated in place by onSelectListener.
     */
    private MabInstructionBean mabInstructionBean;
    /**
     * Selected instructions currently shown in the privilege grid; whenever a saved selection is
     * applied, it is filtered from mabInstructionBean down to the items marked selected.
     */
    private List<MabInstructionBean.InstructionsBean> currentData;

    /**
     * 查看过未选定状态的权益弹窗
     */
    public static boolean showed = false;

    /**
     * Adapters and listeners are set up before getData so the first response finds the adapters
     * already attached to their lists.
     */
    @Override
    protected void init() {
        setTitle(R.string.myself_order_detail);
        initAdapter();
        initListener();
        getData();
    }

    /**
     * Hides every action button. getData calls this as each request starts, so setData only has to
     * turn on the buttons that fit the new orderState and tagId.
     */
    private void initButton(){
        //取消订单
        btnCancel.setVisibility(View.GONE);

        //再次订房
        btnBookingAgain.setVisibility(View.GONE);
        //立即支付
        btnPayment.setVisibility(View.GONE);
        //评价
        btnComment.setVisibility(View.GONE);
        //删除
        btnDelete.setVisibility(View.GONE);

    }

    private void initAdapter() {
        //A加权益
        aplusPrivilegeAdapter = new BaseQuickAdapter<MabInstructionBean.InstructionsBean, BaseViewHolder>(R.layout.item_simple_aplus_privilege) {
            @Override
            protected void convert(BaseViewHolder helper, MabInstructionBean.InstructionsBean item) {
                helper.setText(R.id.tv_name, item.getName());
                GlideUtils.displayImage(item.getIcon(), (ImageView) helper.getView(R.id.iv_icon), R.drawable.dddd);
            }
        };
        // Two privileges per row.
        rvPrivilege.setLayoutManager(new GridLayoutManager(this, 2));
        aplusPrivilegeAdapter.bindToRecyclerView(rvPrivilege);
        //子订单
        orderRoomAdapter = new BaseQuickAdapter<OrderRoomListBean, BaseViewHolder>(R.layout.order_room_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, OrderRoomListBean item) {
                // The upgrade text is a template: ${beforeRoomName} is filled with the original
                // room name and ${afterRoomName} is removed, because the new room name is shown on
                // its own in tv_afterRoomName.
                String beforeRoomName = item.getRoomUpgradeInfo();
                if (!StringUtils.isEmpty(beforeRoomName)) {
                    beforeRoomName = beforeRoomName.replace("${beforeRoomName}", item.getBeforeRoomName());
                    beforeRoomName = beforeRoomName.replace("${afterRoomName}", "");
                }
                String format = getResources().getString(R.string.format_order_oom_number);
                String formatPerson = getResources().getString(R.string.format_check_in_person);
                // Rows are numbered from 1, so layout position 0 shows room 1. setGone(id, true)
                // shows a view here, so the upgrade block appears only when afterRoomName is
                // non-empty and tv_rv only when the room has coupons. The edit icon's final
                // visibility comes from the tagId check, which shows it for tag 0 or 2.
                helper.setText(R.id.tv_room, String.format(format, (helper.getLayoutPosition() + 1)))
                        .setGone(R.id.layout_room_upgrade_info, !StringUtils.isEmpty(item.getAfterRoomName()))
                        .setGone(R.id.tv_rv, !item.getAccommodationList().isEmpty())
                        .setText(R.id.tv_beforeRoomName, beforeRoomName)
                        .setText(R.id.tv_afterRoomName, item.getAfterRoomName())
                        .setText(R.id.tv_status, item.getStateName())
                        .setText(R.id.tv_check_in_person, String.format(formatPerson, item.getGuestName()))
                        .setVisible(R.id.iv_edit, item.getState() == 1 || item.getState() == 3 || item.getState() == 4)
                        .setVisible(R.id.iv_edit, bean.getTagId() == 0 || bean.getTagId() == 2)
                        .addOnClickListener(R.id.iv_edit);

                ImageView ivEdit = helper.getView(R.id.iv_edit);
                // The icon responds only when the room has coupons and its state is 1, 3 or 4; for
                // example, a state 2 room with coupons shows the icon but leaves it disabled.
                boolean enable = !item.getAccommodationList().isEmpty() /*权益不为空*/
                        && (item.getState() == 1 || item.getState() == 3 || item.getState() == 4);
                ivEdit.setEnabled(enable);
                //房券
                RecyclerView rvList = helper.getView(R.id.rv_list);

                // A new layout manager and coupon adapter are built on every bind, so each rebind,
                // such as the one from onResume or save, reads the owned counts from
                // memberAccommodationList again.
                rvList.setLayoutManager(new GridLayoutManager(OrderDetailActivity.this, 2));
                BaseQuickAdapter couponStatusAdapter = new BaseQuickAdapter<CouponAccommodationEntity, BaseViewHolder>(R.layout.order_coupon_recycle_item) {
                    @Override
                    protected void convert(BaseViewHolder helper, CouponAccommodationEntity item) {
                        // Reads the owned count for this disType. A disType missing from
                        // memberAccommodationList counts as 0.
                        Integer owned = memberAccommodationList.get(item.getDisType());
                        int integer = owned == null ? 0 : owned;
                        // tv_name shows the coupon name with the count this room uses, and
                        // tv_max_count shows how many of that type the member still owns.
                        // tv_coupon_rule is tinted like a link and is routed to the child click
                        // listener below.
                        helper.setText(R.id.tv_name, String.format(getResources().getString(R.string.format_multiplication), item.getDisTypeName(), item.getCount()))
                                .setText(R.id.tv_max_count, String.format(getResources().getString(R.string.format_currently_own), integer))
                                .setTextColor(R.id.tv_coupon_rule, ContextCompat.getColor(OrderDetailActivity.this, R.color.color_0072ca))
                                .addOnClickListener(R.id.tv_coupon_rule);
                    }
                };
                couponStatusAdapter.setNewData(item.getAccommodationList());
                rvList.setAdapter(couponStatusAdapter);

                // Tapping a coupon's rule text opens a one-button dialog titled with the coupon
                // type name and showing its rule; a null item is ignored.
                couponStatusAdapter.setOnItemChildClickListener((adapter, view, item_position) -> {
                    CouponAccommodationEntity data = (CouponAccommodationEntity) couponStatusAdapter.getItem(item_position);
                    if (data == null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.tv_coupon_rule:
                            MaterialDialog materialDialog = new MaterialDialog(OrderDetailActivity.this);
                            materialDialog.title(data.getDisTypeName())
                                    .btnNum(1)
                                    .content(data.getRule())
                                    .btnText(getResources().getString(R.string.confirm))
                                    .show();
                            break;
                    }
                });


            }

        };

        // Nested scrolling is turned off, so the room list does not handle scroll gestures itself
        // inside a nested-scrolling parent.
        rvHotelVoucher.setHasFixedSize(true);
        rvHotelVoucher.setNestedScrollingEnabled(false);
        rvHotelVoucher.setLayoutManager(new LinearLayoutManager(this));
        rvHotelVoucher.setAdapter(orderRoomAdapter);
    }


    /**
     * Back does not simply pop this screen: it opens MainActivity with currentItem 1, finishes
     * this activity and hides the soft keyboard.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("currentItem", 1);
        startActivity(intent);
        finish();
        SystemTool.hintKbTwo(this);
        super.onBackPressed();
    }

    private void initListener() {
        // The toolbar navigation button does the same as back, apart from the super call: it opens
        // MainActivity at currentItem 1, finishes and hides the keyboard.
        setNavigation(view -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("currentItem", 1);
            startActivity(intent);
            finish();
            SystemTool.hintKbTwo(this);
        });
        orderRoomAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            OrderRoomListBean roomListBean = orderRoomAdapter.getItem(position);
            if (roomListBean == null) {
                return;
            }
            // The row bean and each of its coupons are cloned, and the clones are set on the
            // copied row, so the edit fragment changes min, max and member counts only on copies.
            // The displayed row and the owned counts change only when save runs.
            OrderRoomListBean cloneRoomBean = (OrderRoomListBean) roomListBean.clone();
            List<CouponAccommodationEntity> accommodationList = roomListBean.getAccommodationList();
            List<CouponAccommodationEntity> cloneCouponList = new ArrayList<>();
            for (CouponAccommodationEntity couponAccommodationEntity : accommodationList) {
                cloneCouponList.add(couponAccommodationEntity.clone());
            }
            cloneRoomBean.setAccommodationList(cloneCouponList);
            List<CouponAccommodationEntity> cloneAccommodationList = cloneRoomBean.getAccommodationList();
            switch (view.getId()) {
                case R.id.iv_edit:
                    // A room with no coupons returns without opening the editor.
                    if (cloneAccommodationList.size() > 0) {
                        for (CouponAccommodationEntity couponAccommodationEntity : cloneAccommodationList) {
                            // The room's current count becomes the minimum. The maximum becomes
                            // what the room holds plus what the member still owns, never above the
                            // coupon's own maxCount. Example: owned 2, count 1, maxCount 2 gives
                            // add 3, capped to 2, and memberCount 3. A coupon whose disType is not
                            // in the map keeps its original maximum.
                            couponAccommodationEntity.setMinCount(couponAccommodationEntity.getCount());
                            if (memberAccommodationList.containsKey(couponAccommodationEntity.getDisType())) {
                                int accommodation = memberAccommodationList.get(couponAccommodationEntity.getDisType());
                                int add = accommodation + couponAccommodationEntity.getCount();
                                if (add >= couponAccommodationEntity.getMaxCount()) {
                                    add = couponAccommodationEntity.getMaxCount();
                                }
                                couponAccommodationEntity.setMaxCount(add);
                                couponAccommodationEntity.setMemberCount(accommodation + couponAccommodationEntity.getCount());
                            }
                        }
                        // The fragment gets the copied row, its adapter position, chainId and the
                        // row's orderId; save later receives a position and rewrites the row at
                        // that index.
                        SelectHotelVoucherFragment fragment = SelectHotelVoucherFragment.newInstance(cloneRoomBean, position, chainId, roomListBean.getOrderId());
                        fragment.show(getSupportFragmentManager(), OrderDetailActivity.class.getSimpleName());
                    } else {
                        return;
                    }
                    break;
            }
        });
    }

    /**
     * 获取数据
     */
    public void getData() {
        folioId = getIntent().getIntExtra("folioId", 0);
        chainId = getIntent().getIntExtra("chainId", 0);
        // The hotel id is also passed to BaseActivity through setHotelId before the request.
        setHotelId(chainId);

        // Nothing is requested when the user is not logged in, so the page stays unfilled.
        if (LoginHelper.isLogin()) {
            RetrofitUtils.create(OrderService.class)
                    .GetOrderDetail(chainId, folioId)
                    .compose(IoMainTransformer.create(this))
                    .compose(ProgressTransformer.create(this, bean != null))
                    .subscribe(new Observer<ApiModel<OrderDetailBean>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // All buttons are hidden before the result arrives, so the buttons of
                            // a previous order state cannot stay visible during a reload.
                            initButton();
                            if (bean == null) {//正常开启进度
                                loadingStart();
                            }
                        }

                        @Override
                        public void onNext(ApiModel<OrderDetailBean> model) {
                            // On success the new bean replaces the old one and setData runs
                            // through AtourUtils.checkAplus; an unsuccessful result only toasts
                            // the server message.
                            if (model.isSuccessful()) {
                                bean = model.getResult();
                                AtourUtils.checkAplus(()-> setData());
                            } else {
                                ToastUtils.show(OrderDetailActivity.this, model.getErr_msg());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A network or parsing failure ends the loading state and shows a
                            // generic load-failure toast.
                            loadingComplete();
                            ToastUtils.show(OrderDetailActivity.this, "加载失败");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

    }

    /**
     * Chooses the privilege section's controls from the addable, editable and saved flags of the
     * loaded instruction data.
     */
    private void initAplus(MabInstructionBean mabInstructionBean) {
        boolean addable = this.mabInstructionBean.isAddable();//是否可追加
        boolean editable = this.mabInstructionBean.isEditable();//是否可编辑
        boolean saved = this.mabInstructionBean.isSaved();//是否已经被选定
        // A saved selection in which no instruction is selected hides the whole privilege section.
        if (saved && ListUtils.filter(mabInstructionBean.getInstructions(), InstructionsBean::isSelected).isEmpty()) {
            llAplusPrivilege.setVisibility(View.GONE);
            return;
        }

        // Both controls start hidden, and each branch below turns on at most one of them.
        ivEdit.setVisibility(View.GONE);
        tvAplusSelect.setVisibility(View.GONE);
        // addable matters only when the selection is not saved and not editable: then addable
        // shows the select prompt, and otherwise the section is hidden. Every saved case replays
        // the instructions through onSelectListener, which fills the grid and sets the controls
        // from editable.
        if (addable) {
            if (editable) {
                if (saved) {//已选定过
                    ivEdit.setVisibility(View.VISIBLE);
                    currentData = ListUtils.filter(mabInstructionBean.getInstructions(), InstructionsBean::isSelected);
                    onSelectListener.onSelect(mabInstructionBean.getInstructions());
                } else {//未选定过
                    tvAplusSelect.setVisibility(View.VISIBLE);
                    currentData = new ArrayList<>();
                }
            } else {
                if (saved) {//已选定过
                    currentData = ListUtils.filter(mabInstructionBean.getInstructions(), InstructionsBean::isSelected);
                    onSelectListener.onSelect(mabInstructionBean.getInstructions());
                } else {//未选定过
                    tvAplusSelect.setVisibility(View.VISIBLE);
                    currentData = new ArrayList<>();
                }
            }
        } else {
            if (editable) {
                if (saved) {//已选定过
                    ivEdit.setVisibility(View.VISIBLE);
                    currentData = ListUtils.filter(mabInstructionBean.getInstructions(), InstructionsBean::isSelected);
                    onSelectListener.onSelect(mabInstructionBean.getInstructions());
                } else {//未选定过
                    tvAplusSelect.setVisibility(View.VISIBLE);
                    currentData = new ArrayList<>();
                }
            } else {
                if (saved) {//已选定过
                    currentData = ListUtils.filter(mabInstructionBean.getInstructions(), InstructionsBean::isSelected);
                    onSelectListener.onSelect(mabInstructionBean.getInstructions());
                } else {//未选定过
                    llAplusPrivilege.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Called by the selection dialog and by initAplus. It stores the instructions, marks the
     * selection saved so later dialogs and initAplus treat it as chosen, and shows only the
     * selected items. If the data is editable, it shows the select prompt when nothing is selected
     * and the edit icon otherwise; if not, both stay hidden.
     */
    private AplusWelfareSelectDialog.OnSelectListener onSelectListener = instructions -> {
        mabInstructionBean.setInstructions(instructions);
        mabInstructionBean.setSaved(true);
        currentData = ListUtils.filter(mabInstructionBean.getInstructions(), InstructionsBean::isSelected);
        aplusPrivilegeAdapter.setNewData(currentData);
        ivEdit.setVisibility(View.GONE);
        tvAplusSelect.setVisibility(View.GONE);
        if (mabInstructionBean.isEditable()) {
            if (currentData.isEmpty()) {
                tvAplusSelect.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * loadingComplete runs on both error and completion, ending the loading state that getData
     * started for Aplus members. An unsuccessful model leaves the privilege section as setData
     * left it, visible and empty.
     */
    private void getMebInstruction() {
        RetrofitUtils.create(AplusService.class)
                .getMebInstruction(chainId, folioId)
                .compose(IoMainTransformer.create(this))
                .subscribe(model -> {
                    if (model.isSuccessful()) {
                        mabInstructionBean = model.getResult();
                        initAplus(mabInstructionBean);
                    }
                }, throwable -> {
                    loadingComplete();
                }, this::loadingComplete);
    }

    /**
     * All listed ids share this handler; ButterKnife routes their clicks here.
     */
    @OnClick({R.id.btn_payment, R.id.tv_order_detail, R.id.tv_contact_hotel_phone, R.id.tv_invoice_detail,
            R.id.btn_cancel, R.id.btn_comment, R.id.btn_delete, R.id.btn_booking_again, R.id.tv_hotel_navigation
            , R.id.iv_edit, R.id.tv_aplus_select})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_edit:
            case R.id.tv_aplus_select:
                // The privilege dialog needs both the order and the instruction data, so taps
                // before both have loaded do nothing.
                if (bean == null || mabInstructionBean == null) {
                    return;
                }
                AplusWelfareSelectDialog dialog = new AplusWelfareSelectDialog(this, mabInstructionBean);
                dialog.setOnSelectListener(onSelectListener);
                // The dialog gets the chain and order ids as a pair, along with the instruction
                // data and onSelectListener.
                dialog.setPair(new Pair<>(chainId, folioId));
                // Each time the dialog shows while the static showed flag is false, a non-empty
                // prompt from the instruction data is toasted.
                dialog.setOnShowListener(dialog1 -> {
                    if (!showed) {
                        String prompt = mabInstructionBean.getPrompt();
                        if (!StringUtils.isEmpty(prompt)) {
                            ToastUtils.show(OrderDetailActivity.this, prompt);
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.btn_payment:

                // The pay screen receives chain id, order id and the remaining payment time from
                // the loaded bean, packed in a PayIntentBean.
                Intent intent = new Intent(this, PayActivity.class);
                PayIntentBean payIntentBean = new PayIntentBean();
                payIntentBean.setChainId(chainId);
                payIntentBean.setOrderId(folioId);
                payIntentBean.setRemainingTime(bean.getRemainingTime());
                intent.putExtra(PayIntentBean.class.getSimpleName(), payIntentBean);
                startActivity(intent);

                break;

            case R.id.btn_cancel:
                //取消订单
                requestCancleOrder();
                break;
            case R.id.btn_booking_again:
                //再次订房
                Intent intent1 = new Intent();
                intent1.putExtra("chainId", chainId);
                StatisticsHelper.getInstance().getStatistics().setElementID(7);
                startActivity(HotelDetailActivity.class, intent1);
                break;
            case R.id.btn_comment:
                //评价
                Intent startActivityIntent = new Intent(this, OrderCommentActivity.class);
                startActivityIntent.putExtra("orderId", folioId);
                startActivityIntent.putExtra("hotelId", chainId);
                // Request code 100 is matched in onActivityResult, where result code 131 reloads
                // the order.
                startActivityForResult(startActivityIntent, 100);
                break;
            case R.id.btn_delete:
                //删除订单
                requestDeleteOrder();
                break;
            case R.id.tv_order_detail://费用计算
                // The fee breakdown needs both a loaded order and its feeDetail.
                if (bean == null || bean.getFeeDetail() == null) {
                    return;
                }
                BounceTopEnter bounceTopEnter = new BounceTopEnter();
                // Fills the fee dialog from feeDetail: nightly items, room count, nights, coupon
                // and points values, old and new totals, deposit and stored value. It opens with a
                // bounce-from-top animation.
                DetailFeeDisplayDialog displayDialog = new DetailFeeDisplayDialog(OrderDetailActivity.this, null);
                displayDialog.setBookingDetails(bean.getFeeDetail().getItems());
                displayDialog.setRoomNum(bean.getRoomCount());
                displayDialog.setNightMount(bean.getFeeDetail().getNights());
                displayDialog.setCouponAmount(bean.getFeeDetail().getCouponsValue());
                displayDialog.setPoints(bean.getFeeDetail().getPointsValue());
                displayDialog.setDefaultAmount(bean.getFeeDetail().getOldTotal());//原价
                displayDialog.setAmount(bean.getFeeDetail().getNewTotal());//新价
                displayDialog.setDepositAmount(bean.getFeeDetail().getDepositValue());//押金
                displayDialog.setStoredValue(bean.getFeeDetail().getStoreValue());//储值
                displayDialog.showAnim(bounceTopEnter).show();
                break;
            case R.id.tv_invoice_detail://发票详情
                // The invoice dialog receives bean.getInvoice() as it stands, even when the order
                // has no invoice.
                if (bean != null) {
                    InvoiceDetailDialogFragment dialogFragment =
                            InvoiceDetailDialogFragment.newInstance(bean.getInvoice());
                    dialogFragment.show(getSupportFragmentManager(),
                            OrderDetailActivity.class.getSimpleName());
                }
                break;
            case R.id.tv_contact_hotel_phone://联系店铺电话
                if (bean != null) {
                    if (!StringUtils.isEmpty(bean.getChainMobile())) {
                        //用intent启动拨打电话
                        Uri uri = Uri.parse("tel:" + bean.getChainMobile());
                        Intent intent2 = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent2);
                    }
                }
                break;
            case R.id.tv_hotel_navigation://导航查看地图
                // The map screen needs both coordinate strings to be non-empty before they are
                // parsed to doubles.
                if (bean == null || StringUtils.isEmpty(bean.getLatitude()) || StringUtils.isEmpty(bean.getLongitude())) {
                    return;
                }
                Intent intent2 = new Intent(OrderDetailActivity.this, HotelMapActivity.class);
                HotelMapIntent hotelMapIntent = new HotelMapIntent();
                hotelMapIntent.setChainId(bean.getChainId());
                hotelMapIntent.setChainName(bean.getChainName());
                hotelMapIntent.setLatitude(Double.parseDouble(bean.getLatitude()));
                hotelMapIntent.setLongitude(Double.parseDouble(bean.getLongitude()));
                // The hotel name field is filled from chainName, the same value as chainName.
                hotelMapIntent.setHotelName(bean.getChainName());
                hotelMapIntent.setChainAddress(bean.getChainAddress());
                hotelMapIntent.setTravelRemark(bean.getMapRemark());
                Bundle bundle = new Bundle();
                bundle.putSerializable(HotelMapIntent.class.getSimpleName(), hotelMapIntent);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
        }
    }


    /**
     * Renders the loaded bean into every section; without a bean it returns at once.
     */
    private void setData() {

        if (bean == null) {
            return;
        }
        // Aplus members get the privilege section and its data request, which ends the loading
        // state when it finishes; for other members the section is hidden and loading ends here.
        if (LoginHelper.isAplus()) {
            llAplusPrivilege.setVisibility(View.VISIBLE);
            getMebInstruction();
        } else {
            llAplusPrivilege.setVisibility(View.GONE);
            loadingComplete();
        }
        tvTag.setVisibility(StringUtils.isEmpty(bean.getShowTag()) ? View.GONE : View.VISIBLE);
        tvTag.setText(bean.getShowTag());

        tvOrderState.setText(bean.getOrderStateName());
        // The countdown runs only for a pending order (state 1) with rpActivityPayType 1 and time
        // left. remainingTime is in seconds, so 900 becomes 900000 ms. When it ends, pay and
        // cancel are disabled but stay visible.
        if (bean.getOrderState() == 1 && (bean.getRpActivityPayType() == 1) && bean.getRemainingTime() > 0) {
            if (bean.getRemainingTime() > 0) {
                countdownView.start(System.currentTimeMillis() + bean.getRemainingTime() * 1000 - System.currentTimeMillis());

                countdownView.setOnCountdownEndListener(cv -> {
                    //倒计时结束回调
                    btnPayment.setEnabled(false);
                    btnCancel.setEnabled(false);
                });
            }
            tvSurplusTime.setVisibility(View.VISIBLE);
            countdownView.setVisibility(View.VISIBLE);
        } else {
            //不是待支付的状态
            tvSurplusTime.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
        }

        // Pay is disabled only when remainingTime is exactly 0 and rpActivityPayType is 1. For
        // example, type 1 with 0 seconds disables it, while type 2 with 0 seconds leaves it
        // enabled.
        btnPayment.setEnabled(bean.getRemainingTime() != 0 || bean.getRpActivityPayType() != 1);
        InvoiceInfoBean invoice = bean.getInvoice();
        String title = getResources().getString(R.string.format_invoice_common_info);
        // With an invoice, the title shows its name and the detail link and collection line are
        // shown; without one, the title shows the no-invoice text and both are hidden.
        if (invoice != null) {
            String invoiceTitle = bean.getInvoice().getName();
            tvInvoiceTitle.setText(String.format(title, invoiceTitle));//发票抬头
            tvInvoiceDetail.setVisibility(View.VISIBLE);//查看详情

            String typeName = InvoiceCollectionMode.getName(invoice.getGetType());
            tvOrderAddress.setVisibility(View.VISIBLE);
            // Without a pickup address, only the collection mode name is formatted in; with one,
            // both the mode name and the address are shown.
            if (StringUtils.isEmpty(invoice.getGetAddress())) {
                //无领取地址
                String format = getResources().getString(R.string.format_invoice_receive_time);
                tvOrderAddress.setText(String.format(format, typeName));
            } else {
                String format = getResources().getString(R.string.format_invoice_address);
                tvOrderAddress.setText(String.format(format, typeName, invoice.getGetAddress()));
            }
        } else {
            //无发票类型显示如下
            String noInvoice = getResources().getString(R.string.hotel_invoice_title_no);
            tvInvoiceTitle.setText(String.format(title, noInvoice));//发票抬头
            tvInvoiceDetail.setVisibility(View.GONE);//查看详情
            tvOrderAddress.setVisibility(View.GONE);
        }
        tvHotelName.setText(bean.getChainName());
        tvOrderRoomType.setText(bean.getRoomTypeName());
        tvOrderCount.setText(String.format(getResources().getString(R.string.format_room_number),
                bean.getRoomCount()));
        tvOrderLiveTime.setText(String.format(getResources().getString(R.string.format_start_end), bean.getStart(), bean.getEnd()));
        tvHotelAddress.setText(String.format(getResources().getString(R.string.format_address), bean.getChainAddress()));
        tvHotelPhone.setText(String.format(getResources().getString(R.string.format_company_phone), bean.getChainMobile()));
        tvOrderNum.setText(String.format(getResources().getString(R.string.format_order_num), bean.getFolioId()));
        tvOrderLiveName.setText(String.format(getResources().getString(R.string.format_reside_person), bean.getContractName()));
        tvOrderLivePhone.setText(String.format(getResources().getString(R.string.format_contact_phone), bean.getMobile()));

        // Tags 1, 3 and 4 mask the contact phone with replacePhone and hide the invoice title,
        // invoice collection line and remark. Nothing below sets the remark visible again, so it
        // stays hidden for these tags even when a remark exists.
        switch (bean.getTagId()) {
            case 1:
            case 3:
            case 4:
                tvOrderLivePhone.setText(String.format(getResources().getString(R.string.format_contact_phone), StringUtils.replacePhone(bean.getMobile())));
                layoutInvoiceTitle.setVisibility(View.GONE);
                tvOrderAddress.setVisibility(View.GONE);
                tvOrderRemark.setVisibility(View.GONE);
                break;
        }

        if (!TextUtils.isEmpty(bean.getRemark())) {
            tvOrderRemark.setText(String.format(getResources().getString(R.string.format_order_remark),
                    bean.getRemark()));
        } else {
            tvOrderRemark.setVisibility(View.GONE);
        }
        // The cancel tips block is shown only when the tips text is non-empty, and its text is
        // cleared otherwise.
        layoutCancelTips.setVisibility(TextUtils.isEmpty(bean.getCancelTips()) ? View.GONE : View.VISIBLE);
        tvCancelTips.setText(TextUtils.isEmpty(bean.getCancelTips()) ? "" : bean.getCancelTips());


        // Status color: states 3 to 7 keep this green, state 1 turns red, states 2, 8 and 9 turn
        // light gray, and any other state uses the default gray.
        int colorId = R.color.color_40be65;
        // Each state turns on its own buttons on top of the all-hidden set from initButton; for
        // example, state 4 shows comment and delete, and state 8 shows delete only.
        switch (bean.getOrderState()) {
            case 1:
                //待支付
                if (bean.getCanCancel() == 0) {
                    btnCancel.setVisibility(View.GONE);
                } else {
                    btnCancel.setVisibility(View.VISIBLE);
                }

                btnPayment.setVisibility(View.VISIBLE);
                colorId = R.color.color_e2263d;//red
                break;
            case 2:
                btnBookingAgain.setVisibility(View.VISIBLE);//再次订房
                btnDelete.setVisibility(View.VISIBLE);//删除
                colorId = R.color.color_a6a6a6;//lightGray
                break;
            case 3:
                // State 3 shows cancel under the same canCancel rule, plus rebook.
                if (bean.getCanCancel() == 0) {
                    btnCancel.setVisibility(View.GONE);
                } else {
                    btnCancel.setVisibility(View.VISIBLE);
                }
                btnBookingAgain.setVisibility(View.VISIBLE);
                break;
            case 4:
                btnComment.setVisibility(View.VISIBLE);//评价
                btnDelete.setVisibility(View.VISIBLE);//删除
                break;

            case 5:
                btnComment.setVisibility(View.VISIBLE);//评价
                btnDelete.setVisibility(View.VISIBLE);//删除
                break;
            case 6:
                btnBookingAgain.setVisibility(View.VISIBLE);//再次订房
                btnDelete.setVisibility(View.VISIBLE);//删除
                break;
            case 7:
                btnBookingAgain.setVisibility(View.VISIBLE);//再次订房
                btnDelete.setVisibility(View.VISIBLE);//删除
                break;
            case 8:
                btnDelete.setVisibility(View.VISIBLE);
                colorId = R.color.color_a6a6a6;//lightGray
                break;
            case 9:
                btnBookingAgain.setVisibility(View.VISIBLE);//再次订房
                btnDelete.setVisibility(View.VISIBLE);//删除
                colorId = R.color.color_a6a6a6;//lightGray
                break;
            default:
                colorId = R.color.color_d4d4d4;
                break;
        }

        // These rules run after the state switch and override it: comment is hidden for a non-main
        // guest and for tags 1 and 4, and delete is hidden for tag 3.
        if (!bean.isMainGuest() || bean.getTagId() == 1 || bean.getTagId() == 4) {//不能评价
            btnComment.setVisibility(View.GONE);
        }
        if (bean.getTagId() == 3) {//不能删除
            btnDelete.setVisibility(View.GONE);
        }

        // The state color drawn on the status text is also used for the price.
        tvOrderState.setTextColor(ContextCompat.getColor(this, colorId));
        // The currency symbol is drawn at half size, and both it and the room rate use the state
        // color.
        tvOrderPrice.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.cny))
                .setProportion(0.5f)
                .setForegroundColor(ContextCompat.getColor(this, colorId))
                .append(String.valueOf(bean.getRoomRate()))
                .setForegroundColor(ContextCompat.getColor(this, colorId))
                .create());

        // The total shows feeDetail's old total as a whole number through the int cast.
        int price = (int) bean.getFeeDetail().getOldTotal();
        tvTotalPrice.setText(String.format(getResources().getString(R.string.format_total_money),
                price));

        //子订单
        List<OrderRoomListBean> orderRoomList = bean.getOrderRoomList();
        // Room rows are shown only when the list is non-empty; otherwise the whole voucher section
        // is hidden.
        if (orderRoomList != null && orderRoomList.size() > 0) {
            orderRoomAdapter.setNewData(orderRoomList);
            layoutHotelVoucher.setVisibility(View.VISIBLE);
        } else {
            layoutHotelVoucher.setVisibility(View.GONE);
        }

        //房券
        List<CouponAccommodationEntity> memberAccommodationList = bean.getMemberAccommodationList();
        // Owned counts are written per disType, overwriting earlier values; with a null or empty
        // list the map keeps whatever it already held.
        if (memberAccommodationList != null && memberAccommodationList.size() > 0) {
            for (CouponAccommodationEntity certBean : memberAccommodationList) {
                this.memberAccommodationList.put(certBean.getDisType(), certBean.getMemberCount());
            }
        }
    }

    /**
     * 删除订单
     */
    private void requestDeleteOrder() {
        // Asks for confirmation before deleting the order.
        new OperationDialog(this)
                .setMessage(R.string.order_delete_prompt)
                .setNegativeButton("删除")
                .setPositiveButton("点错了")
                .setOnBtnClickListener(view -> {

                }, view -> {
                    // Only the second handler sends the delete request. The server message is
                    // toasted either way, and success closes this screen.
                    RetrofitUtils.create(OrderService.class)
                            .DeleteOrder(chainId, folioId)
                            .compose(IoMainTransformer.create(OrderDetailActivity.this))
                            .compose(ProgressTransformer.create(OrderDetailActivity.this, "正在操作..."))
                            .subscribe(new Observer<ApiModel>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(ApiModel apiModel) {
                                    ToastUtils.show(OrderDetailActivity.this, apiModel.getErr_msg());
                                    if (apiModel.isSuccessful()) {
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtils.show(OrderDetailActivity.this, "删除失败");
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                });
    }

    /**
     * 取消订单
     */
    private void requestCancleOrder() {
        // Builds the cancel confirmation text from the order state and refund rate.
        String confirm = getResources().getString(R.string.confirm);
        String again = getResources().getString(R.string.think_again);
        int colorAccent = ContextCompat.getColor(this, R.color.color_2387fe);
        String confirmContent;
        String cancel_prompt = getResources().getString(R.string.order_cancel_prompt);
        String cancel_prompt2 = getResources().getString(R.string.order_cancel_prompt2);
        String refund_rate = getResources().getString(R.string.format_refund_rate);
        // A state 3 order with a refund rate other than 100 shows that rate; for example, 80 is
        // formatted into format_refund_rate. State 3 at 100 uses the second prompt, and any other
        // state uses the first.
        if (bean.getOrderState() == 3 && bean.getRefundRate() != 100) {
            confirmContent = String.format(refund_rate, bean.getRefundRate());
        } else {
            if (bean.getOrderState() == 3) {
                confirmContent = cancel_prompt2;
            } else {
                confirmContent = cancel_prompt;
            }
        }
        NormalDialog dialog = new NormalDialog(this);
        dialog.content(confirmContent)
                .style(1)
                .isTitleShow(false)
                .show();

        // The first button, think again, only dismisses; the second, confirm, dismisses and then
        // sends the cancel request.
        dialog.btnText(again, confirm);

        dialog.btnTextColor(colorAccent, colorAccent);
        dialog.setOnBtnClickL(
                () -> dialog.dismiss(),
                () -> {
                    dialog.dismiss();
                    cancelOrder();

                });
    }

    /**
     * Sends the cancel request. The server message is always toasted, and success reloads the
     * order, so initButton and setData show the post-cancel buttons.
     */
    private void cancelOrder() {
        RetrofitUtils.create(OrderService.class)
                .CancelOrder(chainId, folioId)
                .compose(IoMainTransformer.create(OrderDetailActivity.this))
                .compose(ProgressTransformer.create(OrderDetailActivity.this, "正在操作..."))
                .subscribe(new Observer<ApiModel>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ApiModel apiModel) {
                        ToastUtils.show(OrderDetailActivity.this, apiModel.getErr_msg());
                        if (apiModel.isSuccessful()) {
                            getData();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(OrderDetailActivity.this, "取消失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    protected int provideRootLayout() {
        return R.layout.order_detail_activity;
    }

    /**
     * Rebinding the rows when returning to this screen rebuilds the nested coupon grids from the
     * current owned counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        orderRoomAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the comment page, started with request code 100, triggers a reload here, and only
        // when it returns result code 131.
        if (requestCode == 100) {
            if (resultCode == 131) {
                //评价页返回后刷新
                getData();
            }
        }

    }

    /**
     * Applies an edited coupon selection to the row at position. For each coupon in that row, the
     * owned count becomes owned plus old count minus new count: owned 2, old 1 and new 3 give 0.
     * The row's list is then replaced by selectedList and all rows rebind.
     */
    @Override
    public void save(List<CouponAccommodationEntity> selectedList, int position) {
        // If a disType is missing from either map, unboxing the null Integer throws; the catch
        // prints the error and reloads the order from the server.
        try {
            HashMap<Integer, Integer> selectMap = new HashMap<>();

            for (CouponAccommodationEntity entity : selectedList) {
                selectMap.put(entity.getDisType(), entity.getCount());
            }

            //当前子订单的权益列表
            List<CouponAccommodationEntity> accommodationList = orderRoomAdapter.getData()
                    .get(position).getAccommodationList();
            for (CouponAccommodationEntity couponAccommodationEntity : accommodationList) {
                int selectedAccommodation = memberAccommodationList.get(couponAccommodationEntity.getDisType());//查看现在拥有的权益数
                int selectCount = selectMap.get(couponAccommodationEntity.getDisType());//新的选择数

                //原来的选择数
                int newAccommodation = couponAccommodationEntity.getCount();
                memberAccommodationList.put(couponAccommodationEntity.getDisType(), selectedAccommodation + newAccommodation - selectCount);//更新拥有的房券数量
            }
            // The row now holds selectedList itself, so a coupon not in the selection drops out of
            // the row.
            orderRoomAdapter.getData().get(position).setAccommodationList(selectedList);

            orderRoomAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            getData();
        }
    }

    @Override
    public int getPageId() {
        return 6;
    }
}
