/*
 * Lets the user fill in and submit a hotel room order for the booking passed in through a
 * serialized WriteOrderIntentBean. The booking is priced by the order service for the chosen room
 * count and coupon ids, and the returned CalculateOrderBean is rendered into the form: member
 * rights, coupon and free-room rows, hotel vouchers, cancel policy, invoice, remark tags, deposit
 * and amount. Changing the room count and returning from the coupon screen both re-run pricing.
 * Submitting validates the form, builds a parameter map from the form and the latest bean, and
 * opens a success page. Other screens report back through onActivityResult, told apart by result
 * code.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.ConfirmDialog;
import com.elrevex.atourlife.activity.invoice.SelectInvoiceTitleActivity;
import com.elrevex.atourlife.activity.web.WebViewActivity;
import com.elrevex.atourlife.api.H5Service;
import com.elrevex.atourlife.api.OrderService;
import com.elrevex.atourlife.bean.Address;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.InvoiceInfoBean;
import com.elrevex.atourlife.bean.PayIntentBean;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.bean.UserSelfEntity;
import com.elrevex.atourlife.bean.WriteOrderIntentBean;
import com.elrevex.atourlife.bean.order.CalculateOrderBean;
import com.elrevex.atourlife.bean.order.CheckInUserEntity;
import com.elrevex.atourlife.bean.order.CouponAccommodationEntity;
import com.elrevex.atourlife.bean.order.MebRightsEntity;
import com.elrevex.atourlife.enums.InvoiceCollectionMode;
import com.elrevex.atourlife.enums.InvoiceEnum;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.DataFormatUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.view.AlwaysMarqueeTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Its state is shared between the pricing callback, the click handlers and onActivityResult. bean
 * stays null until the first successful pricing call, and most handlers return early while it is
 * null.
 */
public class WriteOrderActivity extends BaseActivity {
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_chain_type)
    TextView tvChainType;
    @BindView(R.id.tv_room_type_time)
    TextView tvRoomTypeTime;
    @BindView(R.id.rbtn_room_number2)
    RadioButton radioButton2;
    @BindView(R.id.rbtn_room_number3)
    RadioButton radioButton3;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_reside_person1)
    EditText etResidePerson1;
    @BindView(R.id.et_reside_person2)
    EditText etResidePerson2;
    @BindView(R.id.et_reside_person3)
    EditText etResidePerson3;
    @BindView(R.id.view_reside_person1)
    View viewResidePerson1;
    @BindView(R.id.view_reside_person2)
    View viewResidePerson2;
    @BindView(R.id.tv_cancel_tips)
    TextView tvCancelTips;
    @BindView(R.id.rv_tag)
    RecyclerView rvTag;
    @BindView(R.id.order_note_edit_view)
    EditText orderNoteEditView;
    @BindView(R.id.order_detail_invoice_type)
    TextView orderDetailInvoiceType;
    @BindView(R.id.order_detail_invoice)
    AlwaysMarqueeTextView orderDetailInvoice;
    @BindView(R.id.deposit_tips)
    CheckBox cbDepositTips;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_deposit)
    TextView tvDeposit;
    @BindView(R.id.reside_person_linear)
    RelativeLayout residePersonLinear;
    @BindView(R.id.room_number_linear)
    RelativeLayout roomNumberLinear;
    @BindView(R.id.invoice_linear)
    LinearLayout invoiceLinear;
    @BindView(R.id.reserve_button)
    Button reserveButton;
    @BindView(R.id.rv_meb_right)
    RecyclerView rvMebRight;
    @BindView(R.id.layout_meb_right)
    LinearLayout layoutMebRight;
    @BindView(R.id.iv_coupon_selected)
    ImageView ivCouponSelected;
    @BindView(R.id.order_coupon)
    TextView tvOrderCoupon;
    @BindView(R.id.layout_order_coupon)
    LinearLayout layoutOrderCoupon;
    @BindView(R.id.iv_free_room_selected)
    ImageView ivFreeRoomSelected;
    @BindView(R.id.order_free_coupon)
    TextView tvFreeRommCoupon;
    @BindView(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.layout_coupon_tips)
    RelativeLayout layoutCouponTips;
    @BindView(R.id.ll_free_coupon)
    LinearLayout layoutFreeCoupon;
    @BindView(R.id.layout_hotel_voucher)
    LinearLayout layoutHotelVoucher;
    @BindView(R.id.rv_hotel_voucher)
    RecyclerView rvHotelVoucher;
    @BindView(R.id.iv_icheckin)
    ImageView ivICheckIn;
    @BindView(R.id.iv_down_arrow)
    ImageView ivDownArrow;
    @BindView(R.id.layout_cancel_policy)
    LinearLayout layoutCancelPolicy;
    @BindView(R.id.rl_no_room_status)
    RelativeLayout rlNoRoomStatus;


    /**
     * 会员权益
     */
    private BaseQuickAdapter<MebRightsEntity, BaseViewHolder> mebRightAdapter;
    /**
     * 酒店权益
     */
    private BaseQuickAdapter<CouponAccommodationEntity, BaseViewHolder> couponAccommodationAdapter;

    /**
     * Remark tags the user has toggled on. The tag adapter reads this set to draw each checkbox,
     * and submitVerify joins it with ";" into the remark.
     */
    private HashSet<String> tags = new HashSet<>();
    /**
     * Ids of the coupons picked on the coupon screen. They are joined with "," for both the
     * pricing request and the order, and an empty list joins to an empty string.
     */
    private ArrayList<String> coupons = new ArrayList<>();
    /**
     * Room count chosen by the radio buttons, from 1 to 3. It also decides how many guest-name
     * fields are shown and required.
     */
    private int roomNum = 1;
    /**
     * 入住晚数
     */
    private int liveNightMount = 0;
    /**
     * Invoice to attach to the order. It comes from the pricing result or from the invoice screen,
     * and null means no invoice.
     */
    private InvoiceInfoBean invoiceInfoBean;
    /**
     * 优惠券类型 -- 2:优惠券 1:免房券 0:不使用
     */
    private int couponType = 0;
    /**
     * Room count before the latest change. initData compares it with roomNum to choose how the
     * voucher list is refreshed.
     */
    private int tempRoomNum = 0;
    /**
     * Latest successful pricing result. Its null state is also passed to ProgressTransformer, so
     * only the first request is made with true.
     */
    private CalculateOrderBean bean;
    private WriteOrderIntentBean intentBean = null;
    private BaseQuickAdapter<String, BaseViewHolder> orderTagAdater;

    /**
     * Stays true until the user taps the check-in icon. After that, initData keeps the icon hidden
     * on every later recalculation.
     */
    private boolean isClickCheckIn = true;

    @Override
    protected int provideRootLayout() {
        return R.layout.write_order_activity;
    }

    /**
     * The return after finish() is needed because every later step reads intentBean. The views and
     * adapters are set up before calculateOrderByPrice, since its response fills them.
     */
    @Override
    protected void init() {
        setTitle(R.string.write_order);
        intentBean = (WriteOrderIntentBean)
                getIntent().getSerializableExtra(WriteOrderIntentBean.class.getSimpleName());
        if (intentBean == null) {
            finish();
            return;
        }
        setHotelId(intentBean.getChainId());
        tvHotelName.setText(intentBean.getHotelName());
        tvChainType.setText(intentBean.getRoomTypeName());
        String startTime = DataFormatUtils.stringDateFormattingDate(intentBean.getStartTime());
        String endTime = DataFormatUtils.stringDateFormattingDate(intentBean.getEndTime());
        String dayTwo = DataFormatUtils.getTwoDay(intentBean.getEndTime(), intentBean.getStartTime());
        tvRoomTypeTime.setText(String.format(getResources().getString(R.string.format_order_start_end),
                startTime, endTime, dayTwo));
        // The loading state started here is ended by loadingComplete in the pricing request's
        // onError or onComplete.
        loadingStart();
        initViews();
        initAdapter();
        initRoomCount();
        calculateOrderByPrice();

        // Routes the toolbar navigation through a confirm dialog, so a half-filled form is not
        // dropped by one tap.
        setNavigation(view -> ConfirmExit());
    }

    /**
     * Hides the room options above the count the booking allows. A count of 1 hides options 2 and
     * 3, a count of 2 hides option 3, and any other value leaves all three shown.
     */
    private void initRoomCount() {
        if (intentBean.getRoomCount() == 1) {
            radioButton2.setVisibility(View.GONE);
            radioButton3.setVisibility(View.GONE);
        } else if (intentBean.getRoomCount() == 2) {
            radioButton3.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        LinearLayoutManager meblayoutManager = new LinearLayoutManager(this);
        meblayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMebRight.setLayoutManager(meblayoutManager);

        rvHotelVoucher.setHasFixedSize(true);
        rvHotelVoucher.setNestedScrollingEnabled(false);
        rvHotelVoucher.setLayoutManager(new LinearLayoutManager(this));
        rvHotelVoucher.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_e5e5e5))
                .sizeResId(R.dimen.dp_half)
                .marginResId(R.dimen.dp_10, R.dimen.dp_10)
                .build());

        rvTag.setLayoutManager(new GridLayoutManager(this, 4));
        rvTag.setHasFixedSize(true);
        rvTag.setNestedScrollingEnabled(false);

        // The text's line count is only known once it has been laid out, so the arrow is decided
        // just before the first draw.
        tvCancelTips.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing the listener makes this check run once only. Returning false
                        // cancels that draw pass, so the next pass already has the arrow's final
                        // visibility.
                        tvCancelTips.getViewTreeObserver().removeOnPreDrawListener(this);
                        // For example, cancel tips that wrap to three lines show the arrow, and
                        // tips of one or two lines hide it.
                        ivDownArrow.setVisibility(tvCancelTips.getLineCount() > 2 ? View.VISIBLE : View.GONE);
                        return false;
                    }
                });
        // Tapping a tag toggles it in the tags set. The full refresh makes convert redraw every
        // checkbox from that set, so the set is the only record of the checked state.
        rvTag.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                String tag = orderTagAdater.getItem(position);
                if (!StringUtils.isEmpty(tag)) {
                    if (tags.contains(tag))
                        tags.remove(tag);
                    else
                        tags.add(tag);

                    orderTagAdater.notifyDataSetChanged();
                }
            }
        });

        // Kept above the views it overlaps so its taps are received.
        ivICheckIn.bringToFront();
        // Copies the name and mobile from the pricing result into the first guest and mobile
        // fields. It also clears isClickCheckIn, so initData will not show the icon again.
        ivICheckIn.setOnClickListener(view -> {
            if (bean == null) return;
            ivICheckIn.setVisibility(View.GONE);
            isClickCheckIn = false;
            etResidePerson1.setText(bean.getName());
            etMobile.setText(bean.getMobile());
        });
    }

    /**
     * Builds three adapters: member-right icons, hotel vouchers with plus and minus counters, and
     * remark tags. Each starts with no data until the pricing result arrives.
     */
    private void initAdapter() {
        mebRightAdapter = new BaseQuickAdapter<MebRightsEntity, BaseViewHolder>(
                R.layout.meb_right_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, MebRightsEntity item) {
                ImageView sdvIcon = helper.getView(R.id.sdv_icon);
                GlideUtils.displayImage(item.getIcon(), sdvIcon);
                helper.setText(R.id.tv_name, item.getName());
            }
        };
        rvMebRight.setAdapter(mebRightAdapter);

        couponAccommodationAdapter = new BaseQuickAdapter<CouponAccommodationEntity, BaseViewHolder>(
                R.layout.coupon_accommodation_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, CouponAccommodationEntity item) {
                // The owned-count text is memberCount minus count. For example, 5 owned with 2 in
                // use shows 3.
                helper.setText(R.id.tv_name, item.getDisTypeName())
                        .setText(R.id.tv_max_count, String.format(
                                getResources().getString(R.string.format_currently_own),
                                item.getMemberCount() - item.getCount()))
                        .setText(R.id.tv_tips, SpannableStringUtils.getBuilder("¥")
                                .setProportion(0.7f).append(String.valueOf(item.getValue())).create())
                        .setText(R.id.et_count, String.valueOf(item.getCount()))
                        .setText(R.id.tv_tips, item.getVoucherInfo())
                        .setVisible(R.id.tv_tips, !StringUtils.isEmpty(item.getVoucherInfo()))
                        .addOnClickListener(R.id.tv_coupon_rule)
                        .addOnClickListener(R.id.btn_subtract)
                        .addOnClickListener(R.id.btn_plus);

                TextView tvSub = helper.getView(R.id.btn_subtract);
                // Minus is enabled only while count is above minCount and above zero. With min 0
                // and count 0 it is disabled.
                tvSub.setEnabled(item.getMinCount() < item.getCount() && item.getCount() > 0);

                TextView tvPlus = helper.getView(R.id.btn_plus);
                // Plus is enabled only while count is below both maxCount and memberCount. With
                // max 3, owned 2 and count 2 it is disabled.
                tvPlus.setEnabled(item.getCount() < item.getMaxCount() && item.getCount() < item.getMemberCount());
            }
        };
        rvHotelVoucher.setAdapter(couponAccommodationAdapter);
        // The counter clicks rely on the enabled states set in convert to keep the count in range.
        // The change stays local and does not re-run pricing; the counts are read again in
        // submitVerify.
        couponAccommodationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CouponAccommodationEntity entity = couponAccommodationAdapter.getItem(position);
            if (entity != null) {
                switch (view.getId()) {
                    case R.id.btn_subtract:
                        entity.setCount(entity.getCount() - 1);
                        couponAccommodationAdapter.notifyDataSetChanged();
                        break;
                    case R.id.btn_plus:
                        entity.setCount(entity.getCount() + 1);
                        couponAccommodationAdapter.notifyDataSetChanged();
                        break;
                    case R.id.tv_coupon_rule:
                        MaterialDialog mMaterialDialog = new MaterialDialog(this);
                        mMaterialDialog.title(entity.getDisTypeName());
                        mMaterialDialog.btnNum(1)
                                .content(entity.getRule())
                                .btnText(getResources().getString(R.string.confirm))
                                .show();
                        break;
                    default:
                        break;
                }
            }
        });

        // Each checkbox's checked state comes from the tags set and not from the checkbox itself.
        orderTagAdater = new BaseQuickAdapter<String, BaseViewHolder>(
                R.layout.order_tag_recycle_item, null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                CheckBox cbTag = helper.getView(R.id.cb_tag);
                cbTag.setChecked(tags.contains(item));
                cbTag.setText(item);
            }
        };
        rvTag.setAdapter(orderTagAdater);
    }

    /**
     * Prices the booking for the current roomNum and coupon ids. On success it stores the result
     * in bean and calls initData. The request is issued again after every room-count change and
     * coupon selection.
     */
    private void calculateOrderByPrice() {
        RetrofitUtils.create(OrderService.class)
                .caluateOrder(
                        intentBean.getChainId(),
                        intentBean.getRoomTypeId(),
                        roomNum,
                        intentBean.getStartTime(),
                        intentBean.getEndTime(),
                        TextUtils.join(",", coupons),
                        intentBean.getRpActivityId())
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, bean == null))
                .subscribe(new Observer<ApiModel<CalculateOrderBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The reserve button stays disabled while the request is in flight, so an
                        // order cannot go out with stale pricing. onError and onComplete enable it
                        // again.
                        reserveButton.setEnabled(false);
                    }

                    @Override
                    public void onNext(ApiModel<CalculateOrderBean> value) {
                        reserveButton.setEnabled(value.isSuccessful());
                        if (value.isSuccessful()) {
                            bean = value.getResult();
                            // The number of nights is taken as the number of fee-detail entries,
                            // and 0 when the list is null. It is passed to the fee dialog.
                            liveNightMount = bean.getFeeDetails() == null ? 0 : bean.getFeeDetails().size();

                            // The member-rights strip is shown only when the list is present and
                            // non-empty.
                            if (bean.getMebRights() != null &&
                                    bean.getMebRights().size() > 0) {
                                layoutMebRight.setVisibility(View.VISIBLE);
                                mebRightAdapter.setNewData(bean.getMebRights());
                            } else {
                                layoutMebRight.setVisibility(View.GONE);
                            }
                            initData();
                        } else {
                            // Error code 140007 shows the no-room layout instead of a toast. Any
                            // other failure toasts the server message.
                            if (value.getErr_code() == 140007) {
                                rlNoRoomStatus.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtils.show(WriteOrderActivity.this, value.getErr_msg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        reserveButton.setEnabled(true);
                        // Also ends the loading state started in init, whether the request failed
                        // or finished.
                        WriteOrderActivity.this.loadingComplete();
                    }

                    @Override
                    public void onComplete() {
                        reserveButton.setEnabled(true);
                        WriteOrderActivity.this.loadingComplete();
                    }
                });
    }

    @OnClick({R.id.layout_coupon, R.id.layout_cancel_policy, R.id.tv_reside_person,
            R.id.iv_person, R.id.invoice_linear, R.id.tv_invoice, R.id.detail_info_price_detail,
            R.id.reserve_button, R.id.ll_free_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            //优惠券
            case R.id.layout_coupon:
            // Both coupon rows open the same selection screen. The type is 2 for coupons and 1 for
            // free-room coupons, as in the couponType field comment. A row opens the screen only
            // when its kind is usable and the count is positive, and otherwise the method returns.
            // Previously picked ids are passed only when couponType matches the row, so switching
            // kinds starts from an empty list.
            case R.id.ll_free_coupon: {
                if (bean == null) return;
                Intent intent = new Intent(this, SelectUseCouponActivity.class);
                if (view.getId() == R.id.layout_coupon &&
                        bean.getCanUseCoupons() == 1 && bean.getCouponsCount() > 0) {
                    intent.putExtra("type", 2);
                    intent.putStringArrayListExtra("coupons", couponType == 2 ? coupons : new ArrayList<>());
                } else if (view.getId() == R.id.ll_free_coupon
                        && bean.getCanUseFreeRoom() == 1 && bean.getFreeRoomCount() > 0) {
                    intent.putExtra("type", 1);
                    intent.putStringArrayListExtra("coupons", couponType == 1 ? coupons : new ArrayList<>());
                } else {
                    return;
                }
                intent.putExtra("roomNum", roomNum);
                intent.putExtra("defaultAmount", bean.getDefaultAmount());
                intent.putExtra("roomNum", roomNum);
                intent.putExtra("chainId", intentBean.getChainId());
                intent.putExtra("startDate", intentBean.getStartTime());
                intent.putExtra("endDate", intentBean.getEndTime());
                intent.putExtra("rpActivityId", intentBean.getRpActivityId());
                intent.putExtra("defaultAmount", bean.getDefaultAmount());
                intent.putExtra("roomTypeId", intentBean.getRoomTypeId());
                intent.putExtra(WriteOrderIntentBean.class.getSimpleName(), intentBean);

                // The coupon screen answers under result code 113, which stores the new type and
                // ids and re-prices.
                startActivityForResult(intent, 100);
                break;
            }
            // The dialog opens only when a pricing result exists and has non-empty cancel tips.
            case R.id.layout_cancel_policy: {
                if (bean == null)
                    return;
                if (StringUtils.isEmpty(bean.getCancelTips()))
                    return;
                MaterialDialog mMaterialDialog = new MaterialDialog(this);
                mMaterialDialog.title(getResources().getString(R.string.cancel_policy_title));
                mMaterialDialog.btnNum(1)
                        .content(bean.getCancelTips())
                        .btnText(getResources().getString(R.string.confirm))
                        .show();
                break;
            }
            case R.id.tv_reside_person: {
                showDialogPerson();
                break;
            }
            // The name picker gets the room count and answers under result code 111 with the
            // selected guests.
            case R.id.iv_person: {
                Intent intent = new Intent();
                intent.setClass(this, SelectNameActivity.class);
                intent.putExtra("roomNum", roomNum);
                startActivityForResult(intent, 100);
                break;
            }
            // Passes the current invoice, which may be null. The invoice screen answers under
            // result code 134.
            case R.id.invoice_linear: {
                Intent intent = new Intent();
                intent.setClass(this, SelectInvoiceTitleActivity.class);
                intent.putExtra(InvoiceInfoBean.class.getSimpleName(), invoiceInfoBean);
                startActivityForResult(intent, 100);
                break;
            }

            case R.id.tv_invoice:
                startActivity(new Intent(this, WebViewActivity.class)
                        .putExtra("linkUrl", H5Service.INVOICE_RULE)
                        .putExtra("titleStr", getResources().getString(R.string.invoice_rules)));
                break;

            // The fee dialog is built from the latest pricing result and the current room and
            // night counts. Points are fixed at 0, as they are in the submitted order.
            case R.id.detail_info_price_detail: {
                if (bean == null)
                    return;
                if (bean.getFeeDetails() == null)
                    return;
                BounceTopEnter bas_in = new BounceTopEnter();
                DetailFeeDisplayDialog builder = new DetailFeeDisplayDialog(this, null);
                builder.setBookingDetails(bean.getFeeDetails());
                builder.setDefaultAmount(bean.getDefaultAmount());
                builder.setAmount(bean.getAmount());
                builder.setRoomNum(roomNum);
                builder.setNightMount(liveNightMount);
                builder.setCouponAmount(bean.getCouponsAmount());
                builder.setPoints(0);
                builder.setDepositAmount(bean.getDepositAmount());
                builder.showAnim(bas_in)
                        .show();
                break;
            }
            case R.id.reserve_button:
                submitVerify();
                break;
        }
    }

    /**
     * Only the button's look follows the checkbox. The actual check is enforced in submitVerify.
     */
    @OnCheckedChanged(R.id.deposit_tips)
    public void onDepositChecked(CompoundButton button, boolean isChecked) {
        reserveButton.setBackgroundResource(
                isChecked ? R.drawable.btn_submit_order_normal : R.drawable.btn_submit_order_disable);
    }

    /**
     * Checking one radio button also unchecks the previous one, and both events arrive here. The
     * isChecked test keeps only the newly checked button. The old count is saved in tempRoomNum
     * before it is overwritten, because initData reads that pair later.
     */
    @OnCheckedChanged({R.id.rbtn_room_number1, R.id.rbtn_room_number2, R.id.rbtn_room_number3})
    public void OnCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            tempRoomNum = roomNum;
            // All extra name fields and dividers are hidden first, then only those for the new
            // count are shown again.
            etResidePerson2.setVisibility(View.GONE);
            etResidePerson3.setVisibility(View.GONE);
            viewResidePerson1.setVisibility(View.GONE);
            viewResidePerson2.setVisibility(View.GONE);
            switch (button.getId()) {
                case R.id.rbtn_room_number1:
                    roomNum = 1;
                    break;
                case R.id.rbtn_room_number2:
                    roomNum = 2;
                    etResidePerson2.setVisibility(View.VISIBLE);
                    viewResidePerson1.setVisibility(View.VISIBLE);
                    break;
                case R.id.rbtn_room_number3:
                    roomNum = 3;
                    etResidePerson2.setVisibility(View.VISIBLE);
                    etResidePerson3.setVisibility(View.VISIBLE);
                    viewResidePerson1.setVisibility(View.VISIBLE);
                    viewResidePerson2.setVisibility(View.VISIBLE);
                    break;
            }

            // When the room count drops, the selected coupons are checked against nights times
            // rooms. For example, 2 nights going from 3 rooms to 1 room gives a cap of 2, so 4
            // selected coupons are cleared and a toast is shown, while 2 selected coupons are
            // kept.
            if (tempRoomNum > roomNum && coupons != null && coupons.size() > 0) {
                int totalCount = (int) DataFormatUtils.getDays(intentBean.getEndTime(), intentBean.getStartTime());
                int maxCount = totalCount * roomNum;
                if (coupons.size() > maxCount) {
                    coupons.clear();
                    ToastUtils.show(this, getResources().getString(R.string.coupon_reset_toast));
                }
            }
            // Runs on every newly checked button, including a drop that kept the coupons.
            calculateOrderByPrice();
        }
    }

    /**
     * Shows the guest-information rule. A non-empty foreign-guest tip from the pricing result
     * replaces the default text from string resources.
     */
    private void showDialogPerson() {
        String tips = getResources().getString(R.string.checkinfo_foreign_guests);
        String title = getResources().getString(R.string.checkinfo_rule);
        if (bean != null && !StringUtils.isEmpty(bean.getIsForeignGuestsTip())) {
            tips = bean.getIsForeignGuestsTip();
        }
        MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.title(title);
        mMaterialDialog.btnNum(1)
                .content(tips)
                .btnText(getResources().getString(R.string.confirm))
                .show();

    }

    /**
     * Callers must set invoiceInfoBean to a non-null value first. The single-line, selected state
     * lets a long invoice title scroll as a marquee instead of being cut off.
     */
    private void setInvoiceInfo() {
        orderDetailInvoiceType.setVisibility(View.VISIBLE);
        orderDetailInvoiceType.setText(InvoiceEnum.getName(invoiceInfoBean.getType()));
        orderDetailInvoice.setText(invoiceInfoBean.getName());
        orderDetailInvoice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        orderDetailInvoice.setSingleLine(true);
        orderDetailInvoice.setSelected(true);
        orderDetailInvoice.setFocusable(true);
        orderDetailInvoice.setFocusableInTouchMode(true);
    }

    /**
     * Renders the pricing result held in bean and runs after each successful calculation. Fields
     * the user may have edited are mostly preserved: the first guest name is filled only while
     * empty. The mobile, invoice and voucher list are set again from the new result.
     */
    private void initData() {
        int colorGray = ContextCompat.getColor(this, R.color.color_999999);
        int colorYellow = ContextCompat.getColor(this, R.color.color_7c7358);
        String formatCouponSelected = getResources().getString(R.string.format_coupon_select_deducted);
        String formatCouponCount = getResources().getString(R.string.format_coupons_count);

        CheckInUserEntity checkinUser = bean.getCheckinUser();
        // The first guest name comes from checkinUser only while the field is empty, so a typed
        // name survives recalculation.
        if (checkinUser != null && StringUtils.isEmpty(etResidePerson1.getText().toString())) {
            etResidePerson1.setText(checkinUser.getName());
        }
        // The mobile is overwritten on every pricing result, with the server's mobile or else the
        // logged-in user's phone.
        if (StringUtils.isEmpty(bean.getMobile())) {
            UserInfo info = LoginHelper.getUserInfo();
            etMobile.setText(info.getPhoneNum());
        } else {
            etMobile.setText(bean.getMobile());
        }

        // The check-in icon shows while the user has not tapped it and the check-in user is
        // missing or differs from the result's name or mobile, ignoring case. It is hidden only
        // when both pairs are present and match.
        if (isClickCheckIn &&
                (checkinUser == null ||
                        StringUtils.isEmpty(checkinUser.getMobile()) ||
                        StringUtils.isEmpty(bean.getMobile()) ||
                        StringUtils.isEmpty(checkinUser.getName()) ||
                        StringUtils.isEmpty(bean.getName()) ||
                        !checkinUser.getMobile().equalsIgnoreCase(bean.getMobile()) ||
                        !checkinUser.getName().equalsIgnoreCase(bean.getName()))) {
            ivICheckIn.setVisibility(View.VISIBLE);
        } else {
            ivICheckIn.setVisibility(View.GONE);
        }

        String couponAmount = StringUtils.convertPrice(bean.getCouponsAmount());

        // The coupon area is hidden only when neither kind is usable. The tips row shows only when
        // both are usable.
        layoutOrderCoupon.setVisibility(bean.getCanUseFreeRoom() == 0 &&
                bean.getCanUseCoupons() == 0 ? View.GONE : View.VISIBLE);
        layoutCouponTips.setVisibility(bean.getCanUseFreeRoom() != 0 &&
                bean.getCanUseCoupons() != 0 ? View.VISIBLE : View.GONE);

        layoutCoupon.setVisibility(bean.getCanUseCoupons() == 1 ? View.VISIBLE : View.GONE);
        // With nothing selected, both marks are GONE. Otherwise the row matching couponType shows
        // its mark, and the other row's mark is INVISIBLE so it keeps its space. For example,
        // couponType 1 with two ids shows the free-room mark.
        ivCouponSelected.setVisibility((couponType == 0 || coupons.size() == 0) ? View.GONE :
                couponType == 2 ? View.VISIBLE : View.INVISIBLE);
        if ((bean.getCanUseCoupons() == 1)) {
            // A row with its own kind selected shows the selected count and total deduction in
            // yellow. Otherwise it shows, in gray, how many are available or a no-coupon text.
            if (couponType == 2 && coupons != null && coupons.size() > 0) {
                String freeRoomSelected = String.format(formatCouponSelected, coupons.size(),
                        couponAmount);
                tvOrderCoupon.setText(freeRoomSelected);
                tvOrderCoupon.setTextColor(colorYellow);
            } else {
                String noCoupon = getResources().getString(R.string.no_coupons);
                String info = bean.getCouponsCount() > 0 ? String.format(formatCouponCount,
                        bean.getCouponsCount()) : noCoupon;
                tvOrderCoupon.setText(info);
                tvOrderCoupon.setTextColor(colorGray);
            }
        }

        layoutFreeCoupon.setVisibility(bean.getCanUseFreeRoom() == 1 ? View.VISIBLE : View.GONE);
        ivFreeRoomSelected.setVisibility((couponType == 0 || coupons.size() == 0) ? View.GONE :
                couponType == 1 ? View.VISIBLE : View.INVISIBLE);
        if (bean.getCanUseFreeRoom() == 1) {
            if (couponType == 1 && coupons != null && coupons.size() > 0) {
                String freeRoomSelected = String.format(formatCouponSelected, coupons.size(),
                        couponAmount);
                tvFreeRommCoupon.setText(freeRoomSelected);
                tvFreeRommCoupon.setTextColor(colorYellow);
            } else {
                String noFreeRoomCoupon = getResources().getString(R.string.no_use_free_room_coupon);
                String info = bean.getFreeRoomCount() > 0 ? String.format(formatCouponCount,
                        bean.getFreeRoomCount()) : noFreeRoomCoupon;
                tvFreeRommCoupon.setText(info);
                tvFreeRommCoupon.setTextColor(colorGray);
            }
        }

        // Only vouchers the member actually owns, with memberCount above 0, are listed.
        List<CouponAccommodationEntity> list = new ArrayList<>();
        for (CouponAccommodationEntity entity : bean.getCouponAccommodationList()) {
            if (entity.getMemberCount() > 0)
                list.add(entity);
        }

        // A lower room count replaces the vouchers with the server's list and counts. A higher
        // count, which includes the first load from 0 to 1, raises each new entry to the count the
        // user had for the same disType. For example, a chosen count of 2 against a server count
        // of 0 gives 2. With equal counts, as after a coupon selection, the list and the user's
        // counts stay as they are.
        if (tempRoomNum > roomNum) {
            initHotelVoucher(list);
        } else if (tempRoomNum < roomNum) {
            if (list.size() > 0) {
                List<CouponAccommodationEntity> currentList = couponAccommodationAdapter.getData();
                for (CouponAccommodationEntity entity : list) {
                    for (CouponAccommodationEntity item : currentList) {
                        if (entity.getDisType() == item.getDisType() &&
                                entity.getCount() < item.getCount()) {
                            entity.setCount(item.getCount());
                        }
                    }
                }

                couponAccommodationAdapter.setNewData(list);
            } else {
                couponAccommodationAdapter.setNewData(null);
                layoutHotelVoucher.setVisibility(View.GONE);
            }
        }

        if (StringUtils.isEmpty(bean.getCancelTips())) {
            layoutCancelPolicy.setVisibility(View.GONE);
        } else {
            layoutCancelPolicy.setVisibility(View.VISIBLE);
            tvCancelTips.setText(bean.getCancelTips());
        }

        // The invoice is reset from the result each time, so a recalculation replaces one picked
        // on the invoice screen with the server's value.
        invoiceInfoBean = bean.getInvoice();
        if (invoiceInfoBean != null) {
            setInvoiceInfo();
        } else {
            orderDetailInvoice.setText(getResources().getString(R.string.hotel_invoice_title_no));
            orderDetailInvoiceType.setVisibility(View.INVISIBLE);
        }

        // Tags are replaced only by a non-empty list, and the selected set in tags is kept.
        if (bean.getRemarkTagList() != null && bean.getRemarkTagList().size() > 0) {
            orderTagAdater.setNewData(bean.getRemarkTagList());
        }

        if (!StringUtils.isEmpty(bean.getDepositTips())) {
            cbDepositTips.setText(bean.getDepositTips());
            cbDepositTips.setVisibility(View.VISIBLE);
        } else {
            cbDepositTips.setVisibility(View.GONE);
        }

        // The currency sign is drawn at 0.7 of the text size before the formatted amount.
        tvOrderAmount.setText(SpannableStringUtils.getBuilder(getResources().getString(R.string.cny))
                .setProportion(0.7f)
                .append(StringUtils.convertPrice(bean.getAmount())).create());

        // The deduction line is shown only when the coupon amount is positive.
        if (bean.getCouponsAmount() > 0) {
            tvCouponAmount.setText(String.format(getResources().getString(R.string.format_coupon),
                    StringUtils.convertPrice(bean.getCouponsAmount())));
            tvCouponAmount.setVisibility(View.VISIBLE);
        } else {
            tvCouponAmount.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(bean.getDepositTag())) {
            tvDeposit.setText(bean.getDepositTag());
            tvDeposit.setVisibility(View.VISIBLE);
        } else {
            tvDeposit.setVisibility(View.GONE);
        }
    }

    /**
     * Validation runs in this order: mobile format, names for each shown room, remark length,
     * deposit agreement, then a pricing result. The first failure shows a toast and stops the
     * submit. The map built afterwards goes to submitTips.
     */
    private void submitVerify() {
        String mobile = etMobile.getText().toString().trim();
        if (!StringUtils.isMobileNO(mobile)) {
            ToastUtils.show(this, "请输入正确手机号");
            return;
        }

        String name1 = etResidePerson1.getText().toString();
        String name2 = etResidePerson2.getText().toString();
        String name3 = etResidePerson3.getText().toString();
        String note = orderNoteEditView.getText().toString().trim();

        String tag = TextUtils.join(";", tags);
        // The note and tags are joined with ";" only when both are non-empty. For example, note
        // "late" with tags A and B gives "late;A;B", with the tags in HashSet iteration order,
        // which is not fixed.
        String remark = note + ((note.length() > 0 && tags.size() > 0) ? ";" : "") + tag;

        // Names are required only for the fields the room count shows. For example, 2 rooms
        // require the first two fields and ignore the third.
        if (roomNum == 3 && (StringUtils.isEmpty(name1) ||
                StringUtils.isEmpty(name2) ||
                StringUtils.isEmpty(name3))) {
            ToastUtils.show(this, "请补全入住人信息");
            return;
        }
        if (roomNum == 2 && (StringUtils.isEmpty(name1) ||
                StringUtils.isEmpty(name2))) {
            ToastUtils.show(this, "请补全入住人信息");
            return;
        }
        if (roomNum == 1 && StringUtils.isEmpty(name1)) {
            ToastUtils.show(this, "请补全入住人信息");
            return;
        }
        // The limit applies to the combined remark after trimming, not to the note alone.
        if (remark.trim().length() > 250) {
            ToastUtils.show(this, "备注内容长度超过限制");
            return;
        }
        if (!cbDepositTips.isChecked()) {
            ToastUtils.show(this, "请勾选定金协议");
            return;
        }

        if (bean == null) {
            ToastUtils.show(this, "提交失败，请稍后再试！");
            return;
        }

        // Guest names travel as one comma-joined string. For example, 2 rooms with "A" and "B"
        // give "A,B".
        if (roomNum != 1) {
            if (roomNum == 2) {
                name1 = name1 + "," + name2;
            } else {
                name1 = name1 + "," + name2 + "," + name3;
            }
        }

        // Vouchers are sent as two comma-joined lists matched by index, holding each entry's
        // disType and count. Entries with a count of 0 are included.
        List<Integer> disTypes = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        List<CouponAccommodationEntity> list = couponAccommodationAdapter.getData();
        if (list.size() > 0) {
            for (CouponAccommodationEntity entity : list) {
                disTypes.add(entity.getDisType());
                counts.add(entity.getCount());
            }
        }

        // Hashtable throws NullPointerException on a null value, so every value put here must be
        // non-null.
        Map<String, Object> params = new Hashtable<>();
        params.put("chainId", intentBean.getChainId());
        params.put("roomTypeId", intentBean.getRoomTypeId());
        params.put("roomCount", roomNum);
        params.put("rpActivityId", intentBean.getRpActivityId());
        params.put("start", intentBean.getStartTime());
        params.put("end", intentBean.getEndTime());
        params.put("checkInPersons", name1);
        params.put("mobile", mobile);
        // Taken from the latest pricing result, which is why submitVerify stops when bean is null.
        params.put("repeatToken", bean.getRepeatToken());
        params.put("coupons", TextUtils.join(",", coupons));
        params.put("points", 0);
        params.put("accommodationType", TextUtils.join(",", disTypes));
        params.put("accommodationCount", TextUtils.join(",", counts));

        // Invoice fields are added only when an invoice is set. Express delivery also needs an
        // address with a positive id, or the submit stops.
        if (invoiceInfoBean != null) {
            params.put("invoiceId", invoiceInfoBean.getInvoiceId());
            params.put("getType", invoiceInfoBean.getGetType());
            Address address = invoiceInfoBean.getAddressInfo();
            if (invoiceInfoBean.getGetType() == InvoiceCollectionMode.EXPRESS_DELIVER.getId()) {
                if (address == null || address.getId() <= 0) {
                    ToastUtils.show(this, "发票地址无效，请重新选择发票寄送地址");
                    return;
                }
                params.put("addressId", address.getId());
            }
        }

        // The full remark and the tag-only string go in separate fields.
        params.put("remark", remark);
        params.put("remarks", tag);

        submitTips(params);
    }

    /**
     * With no alert tips, submit is handed straight to AtourUtils.checkAplus as a callback.
     * Otherwise a dialog shows the tips: its first button closes the screen without ordering, and
     * its second hands the submit to checkAplus.
     */
    private void submitTips(Map<String, Object> params) {
        if (bean == null ||
                StringUtils.isEmpty(bean.getOrderAlertTips())) {
            AtourUtils.checkAplus(() -> submit(params));
            return;
        }

        String contentStr = bean.getOrderAlertTips();
        String cancleStr = getResources().getString(R.string.order_other);
        String confirmStr = getResources().getString(R.string.confirm);
        int colorYellow = ContextCompat.getColor(this, R.color.color_2387fe);
        NormalDialog dialog = new NormalDialog(this);
        dialog.content(contentStr)
                .style(1)
                .titleTextSize(23)
                .isTitleShow(false)
                .show();
        dialog.btnTextColor(colorYellow, colorYellow);
        dialog.btnText(cancleStr, confirmStr);
        dialog.setOnBtnClickL(() -> {
            dialog.dismiss();
            finish();
        }, () -> {
            AtourUtils.checkAplus(() -> submit(params));
            dialog.dismiss();
        });
    }

    /**
     * Posts the order and keeps the reserve button disabled while the request is in flight, so it
     * cannot be sent twice. A successful result that carries a message waits for the confirm
     * dialog's Ok before moving on. A result without a message moves on at once, and a failure
     * toasts the server message.
     */
    private void submit(Map<String, Object> params) {
        RetrofitUtils.create(OrderService.class)
                .addOrder(params)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this, "正在提交订单..."))
                .subscribe(new Observer<ApiModel<PayIntentBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        reserveButton.setEnabled(false);
                    }

                    @Override
                    public void onNext(ApiModel<PayIntentBean> response) {
                        if (response.isSuccessful()) {
                            if (!StringUtils.isEmpty(response.getResult().getMsg())) {
                                ConfirmDialog dialog = new ConfirmDialog(WriteOrderActivity.this,
                                        response.getResult().getMsg()) {
                                    @Override
                                    public void Ok() {
                                        paySuccess(response.getResult());
                                    }
                                };
                                dialog.setTitle("支付提示");
                                dialog.setTitleVisble(true);
                            } else {
                                paySuccess(response.getResult());
                            }
                        } else {
                            ToastUtils.show(WriteOrderActivity.this, response.getErr_msg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        reserveButton.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                        reserveButton.setEnabled(true);
                    }
                });
    }

    /**
     * The parameter shadows the bean field. The chain id is stamped onto the payment bean before
     * it is passed on. finish() removes the form, so Back does not return to an order already
     * placed.
     */
    private void paySuccess(PayIntentBean bean) {
        bean.setChainId(intentBean.getChainId());
        Intent intent = new Intent();
        intent.setClass(this, LoginHelper.isAplus() ? SuccessPageAplusActivity.class
                : SuccessPageActivity.class);
        intent.putExtra(PayIntentBean.class.getSimpleName(), bean);
        startActivity(intent);
        finish();
    }

    /**
     * A null or empty list clears the adapter and hides the voucher section. Anything else shows
     * it.
     */
    private void initHotelVoucher(List<CouponAccommodationEntity> list) {
        if (list != null && list.size() > 0) {
            couponAccommodationAdapter.setNewData(list);
            layoutHotelVoucher.setVisibility(View.VISIBLE);
        } else {
            couponAccommodationAdapter.setNewData(null);
            layoutHotelVoucher.setVisibility(View.GONE);
        }
    }


    @Override
    public int getPageId() {
        return 5;
    }


    /**
     * 退出界面二次确认
     */
    private void ConfirmExit() {
        String cancleStr = getResources().getString(R.string.abandon);
        String confirmStr = getResources().getString(R.string.continue_write);
        int colorYellow = ContextCompat.getColor(this, R.color.color_2387fe);
        final NormalDialog dialog = new NormalDialog(this);
        dialog.content(getResources().getString(R.string.write_order_exit))
                .style(1)
                .isTitleShow(false)
                .show();
        dialog.btnTextColor(colorYellow, colorYellow);
        dialog.btnText(cancleStr, confirmStr);
        dialog.setOnBtnClickL(() -> {
            dialog.dismiss();
            finish();
        }, () -> dialog.dismiss());
    }


    /**
     * Every child screen is started with request code 100, so the result code tells them apart:
     * 111 for guests, 134 for invoice and 113 for coupons.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 111) {
                // The first guest's mobile replaces the mobile only when non-empty. Up to three
                // names fill the fields in order, and missing ones blank their field: two guests
                // clear the third field.
                List<UserSelfEntity> userList = (List<UserSelfEntity>) data
                        .getSerializableExtra(UserSelfEntity.class.getSimpleName());
                if (userList != null) {
                    if (userList.size() > 0) {
                        String mobile = userList.get(0).getMobile();
                        if (!StringUtils.isEmpty(mobile)) {
                            etMobile.setText(mobile);
                        }
                        etResidePerson1.setText(userList.size() > 0 ? userList.get(0).getName() : "");
                        etResidePerson2.setText(userList.size() > 1 ? userList.get(1).getName() : "");
                        etResidePerson3.setText(userList.size() > 2 ? userList.get(2).getName() : "");
                    }
                }
            } else if (resultCode == 134) {
                // A null result means the invoice was removed, so the no-invoice state is
                // restored.
                if (data == null) {
                    orderDetailInvoice.setText(getResources().getString(R.string.hotel_invoice_title_no));
                    invoiceInfoBean = null;
                    orderDetailInvoiceType.setVisibility(View.INVISIBLE);
                } else {
                    invoiceInfoBean = (InvoiceInfoBean) data
                            .getSerializableExtra(InvoiceInfoBean.class.getSimpleName());
                    setInvoiceInfo();
                }
            } else if (resultCode == 113) {
                // The previous type is kept if the extra is missing. Setting tempRoomNum to
                // roomNum makes initData leave the voucher counts alone when re-pricing with the
                // new coupons.
                couponType = data.getIntExtra("type", couponType);
                coupons = data.getStringArrayListExtra("coupons");
                tempRoomNum = roomNum;
                calculateOrderByPrice();
            }
        }
    }
}
