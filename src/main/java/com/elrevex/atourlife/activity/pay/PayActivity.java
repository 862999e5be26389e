/*
 * Drives online payment for a hotel order. On start it reads a PayIntentBean from the launching
 * Intent and calls getPayInfo, which asks PayService for the order's amounts, sending the current
 * point and store values, and fills the views. The user can offset the price with stored value or
 * with points; the two switches exclude each other, and refreshPrice recomputes the payable amount
 * after every change. The pay button routes through payment and parseData by payType: Alipay runs
 * its SDK on a worker thread and posts the result to a main-thread Handler, WeChat hands off to
 * the opensdk and reloads on resume, and pure stored-value or point payments call getPaySign.
 * Success opens a success page and finishes; failure clears point and store and reloads the pay
 * info.
 */
package com.elrevex.atourlife.activity.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alipay.sdk.app.PayTask;
import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.activity.dialog.RulesDialogFragment;
import com.elrevex.atourlife.activity.order.SuccessPageActivity;
import com.elrevex.atourlife.activity.order.SuccessPageAplusActivity;
import com.elrevex.atourlife.activity.personalCenter.information.SetPaymntPasswordActivity;
import com.elrevex.atourlife.api.PayService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.PayInfoBean;
import com.elrevex.atourlife.bean.PayIntentBean;
import com.elrevex.atourlife.bean.PayResult;
import com.elrevex.atourlife.bean.WxPayInfoBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.ScreenUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;
import com.elrevex.atourlife.viewModel.pay.YaduoPayPassView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 支付页
 */
public class PayActivity extends BaseActivity {

    @BindView(R.id.btn_payment)
    Button btnPayment;
    @BindView(R.id.tv_pay_amount)
    TextView tvPayAmount;
    @BindView(R.id.tv_room_order_date)
    TextView tvRoomOrderDate;
    @BindView(R.id.tv_room_count)
    TextView tvRoomCount;
    @BindView(R.id.view_payment_time)
    CountdownView countdownView;
    @BindView(R.id.layout_use)
    LinearLayout layoutUse;
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_store_full)
    TextView tvStoreFull;
    @BindView(R.id.tv_title_booking)
    TextView tvTitleBooking;
    @BindView(R.id.tv_booking)
    TextView tvBooking;
    @BindView(R.id.tv_room_type_name)
    TextView tvRoomTypeName;
    @BindView(R.id.sc_pay_integral_check)
    SwitchCompat scPayIntegral;
    @BindView(R.id.et_store)
    EditText etStore;
    @BindView(R.id.layout_countdown)
    LinearLayout layoutCountdown;
    @BindView(R.id.tv_default_amount)
    TextView tvDefaultAmount;
    @BindView(R.id.layout_point)
    LinearLayout layoutPoint;
    @BindView(R.id.layout_svf)
    LinearLayout layoutSVF;
    @BindView(R.id.order_point)
    TextView orderPoint;
    @BindView(R.id.order_store)
    TextView orderStore;
    @BindView(R.id.layout_input_point)
    LinearLayout layoutInputPoint;
    @BindView(R.id.sc_pay_store_check)
    SwitchCompat scPaystore;
    @BindView(R.id.layout_store)
    RelativeLayout layoutStore;
    @BindView(R.id.pay_scroll)
    ScrollView payScroll;
    @BindView(R.id.tv_use_key)
    TextView tvUseKey;
    @BindView(R.id.tv_use_value)
    TextView tvUseValue;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_point_max)
    TextView tvPointMax;
    @BindView(R.id.tv_point_deduction)
    TextView tvPointDeduction;
    @BindView(R.id.tv_beyond_balance)
    TextView tvBeyondBalance;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_store_text)
    TextView tvStoreText;
    @BindView(R.id.ibtn_sub)
    ImageButton ibtnSub;
    @BindView(R.id.ibtn_plus)
    ImageButton ibtnPlus;
    @BindView(R.id.point_image_left)
    ImageView pointImageLeft;

    /**
     * Selected payment route: the radio buttons set 1 (Alipay) or 2 (WeChat), payment() sets 3
     * when stored value covers the whole price or 6 when points do, and parseData picks the
     * endpoint from it.
     */
    private int payType = 1;
    private int[] ids = {1, 2};
    private int[] icon = {R.drawable.icon_pay_ali, R.drawable.icon_pay_weichat};
    private int[] text = {R.string.pay_ali, R.string.pay_weichat};
    /**
     * Order passed in by the caller; its chain id and order id go into every request, and
     * onPaySuccess marks it complete and forwards it to the success page.
     */
    private PayIntentBean intent;
    /**
     * Null until the first successful getPayInfo; the stored-value text watcher and
     * showDialogPoint check for null before using it.
     */
    private PayInfoBean infoBean;
    //积分增减步长
    private int pointSection = 100;
    //使用积分
    private int point = 0;
    //使用的储值金额
    private int store = 0;
    private final int MAX_USE_POINT = 1000;//限制单次消费可用积分
    /**
     * Payable amount after coupon, stored value and point deduction, written by refreshPrice; it
     * can reach zero or go negative, which payment() checks.
     */
    private int payAmount = 0;
    /**
     * Stored-value password from the password dialog; it is sent only when retryPay is false.
     */
    private String payPassword = null;
    /**
     * Becomes true once the server reports stored value or points already applied to this order;
     * parseData then sends zero amounts and an empty password, and payment() skips the password
     * step.
     */
    private boolean retryPay = false;
    /**
     * Set once a WeChat request has been sent, so that onResume reloads the pay info when the user
     * comes back.
     */
    private boolean isWxpay = false;

    @Override
    protected void init() {
        setTitle(R.string.online_payment);
        // The order bean has to be read before setHotelId and getPayInfo, because both use its
        // chain id and order id.
        intent = (PayIntentBean) getIntent().getSerializableExtra(PayIntentBean.class.getSimpleName());
        setHotelId(intent.getChainId());
        initViews();
        initListener();
        loadingStart();
        // On this first call point and store are still 0, so the server returns the order without
        // any offset applied.
        getPayInfo();
    }

    private void initViews() {
        // The point input, the over-balance warning and the point limit start hidden; onChecked
        // and initButtonEnabled show them once the point switch is checked.
        layoutInputPoint.setVisibility(View.GONE);
        tvBeyondBalance.setVisibility(View.GONE);
        tvPointMax.setVisibility(View.GONE);
    }

    private void initListener() {
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab text is always a number, either a server option or one of the defaults.
                // Button states are then rechecked against the new step: with point 200 and a step
                // of 500, for example, the minus button turns off because 200 - 500 < 0.
                pointSection = Integer.parseInt(tab.getText().toString());
                initButtonEnabled();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Clamps the typed stored-value amount to the smaller of the member's balance and the
        // server pay amount. With a balance of 300 and a pay amount of 250, typing 400 sets store
        // to 250 and rewrites the field.
        RxTextView.afterTextChangeEvents(etStore).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                Editable editable = event.editable();
                EditText view = (EditText) event.view();
                if (editable == null || infoBean == null) return;
                // setText inside this handler raises a new event. Returning when the text already
                // equals store ends that loop, and the same check absorbs the setText done by
                // refreshPrice.
                if (view.getText().toString().trim().equalsIgnoreCase(String.valueOf(store)))
                    return;
                if (editable.length() > 0 && !editable.toString().equalsIgnoreCase("0")) {
                    store = Integer.parseInt(editable.toString());
                    int canStore = infoBean.getStore().getMemberStore();
                    int amount = infoBean.getPayAmount();
                    if (canStore > amount)
                        canStore = amount;
                    if (store > canStore)
                        store = canStore;
                    view.setText(String.valueOf(store));
                } else if (editable.toString().equalsIgnoreCase("0")) {
                    store = 0;
                } else {
                    store = 0;
                    view.setText(String.valueOf(store));
                }
                // Rewriting the text moves the cursor, so it is put back at the end for further
                // typing.
                view.setSelection(etStore.getText().toString().length());
                refreshPrice();
            }
        });
    }

    @OnCheckedChanged({R.id.rbtn_alipay, R.id.rbtn_wechat_pay})
    protected void onPayCheckedChanged(RadioButton radioButton, boolean isChecked) {
        // Unchecking also raises this event, so only the button that has just been checked changes
        // payType.
        if (isChecked) {
            switch (radioButton.getId()) {
                case R.id.rbtn_alipay:
                    payType = 1;
                    break;
                case R.id.rbtn_wechat_pay:
                    payType = 2;
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This activity gets no result back from WeChat here, so it reloads the order state
        // instead. The flag is cleared first so that later resumes do not reload again.
        if (isWxpay) {
            isWxpay = false;
            getPayInfo();
        }
    }

    private void getPayInfo() {
        // Sends the current point and store so the server prices the order with them applied.
        RetrofitUtils.create(PayService.class)
                .getPayInfo(intent.getChainId(), intent.getOrderId(), point, store)
                .compose(IoMainTransformer.create(PayActivity.this))
                .subscribe(new Observer<ApiModel<PayInfoBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The pay button stays off while the request runs; only a successful
                        // response turns it back on.
                        btnPayment.setEnabled(false);
                    }

                    @Override
                    public void onNext(ApiModel<PayInfoBean> model) {
                        if (model.isSuccessful()) {
                            btnPayment.setEnabled(true);
                            infoBean = model.getResult();

                            tvHotelName.setText(infoBean.getChainName());
                            tvRoomTypeName.setText(infoBean.getRoomTypeName());
                            tvRoomCount.setText(String.format(getResources().getString(R.string.format_room_number), infoBean.getRoomCount()));
                            tvRoomOrderDate.setText(String.format(getResources().getString(R.string.format_start_end), infoBean.getStart(), infoBean.getEnd()));

                            // 价格字号：前四个字符较小
                            SpannableString span = new SpannableString(String.format(getResources().getString(R.string.format_total_price_d), infoBean.getDefaultAmount()));
                            // Character offset 4 splits the formatted total, so the formatted
                            // string needs at least four characters.
                            span.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(getApplicationContext(), 16)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            span.setSpan(new AbsoluteSizeSpan(ScreenUtils.sp2px(getApplicationContext(), 22)), 4, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvDefaultAmount.setText(span);

                            layoutCountdown.setVisibility(infoBean.getRemainingTime() > 0 ? View.VISIBLE : View.GONE);
                            if (infoBean.getRemainingTime() > 0) {
                                btnPayment.setText("立即支付");
                                // Remaining time arrives in seconds and is turned into
                                // milliseconds for the countdown, and the end listener switches
                                // payment off when time runs out.
                                countdownView.start(System.currentTimeMillis() + infoBean.getRemainingTime() * 1000 - System.currentTimeMillis());
                                countdownView.setOnCountdownEndListener(cv -> btnPayment.setEnabled(false));
                                tvBooking.setVisibility(View.VISIBLE);
                                tvTitleBooking.setVisibility(View.GONE);
                            } else {
                                btnPayment.setText("提前支付");
                                tvTitleBooking.setVisibility(View.VISIBLE);
                                tvBooking.setVisibility(View.GONE);
                            }
                            if (infoBean.getRemainingTime() == 0 && infoBean.getRpActivityPayType() == 1) {
                                btnPayment.setEnabled(false);
                            }
                            // If stored value or points are already on the order, both offset
                            // sections are hidden so nothing new can be added; otherwise each
                            // section shows when the server sent its data.
                            layoutUse.setVisibility(View.GONE);
                            if ((infoBean.getStore() != null && infoBean.getStore().getUsedStore() > 0) || (infoBean.getPoint() != null && infoBean.getPoint().getUsedPoint() > 0)) {
                                layoutSVF.setVisibility(View.GONE);
                                layoutPoint.setVisibility(View.GONE);
                            } else {
                                layoutSVF.setVisibility(infoBean.getStore() == null ? View.GONE : View.VISIBLE);
                                layoutPoint.setVisibility(infoBean.getPoint() == null ? View.GONE : View.VISIBLE);
                            }
                            //状态为0时隐藏对应支付方式
                            if(infoBean.getStore() != null && infoBean.getStore().getStatus() == 0){
                                layoutSVF.setVisibility(View.GONE);
                            }
                            if(infoBean.getPoint() != null && infoBean.getPoint().getStatus() == 0){
                                layoutPoint.setVisibility(View.GONE);
                            }
                            if (infoBean.getStore() != null) {
                                // An amount already used on the order is loaded into store and
                                // both switches are locked. retryPay is set so the amount is not
                                // submitted a second time.
                                if (infoBean.getStore().getUsedStore() > 0) {
                                    store = infoBean.getStore().getUsedStore();
                                    scPaystore.setEnabled(false);
                                    scPayIntegral.setEnabled(false);
                                    retryPay = true;
                                    layoutUse.setVisibility(View.VISIBLE);
                                    tvUseKey.setText("此单已使用储值金额");
                                    tvUseValue.setText(String.valueOf(store));
                                }
                                orderStore.setText(String.format(getResources().getString(R.string.format_usable_store), infoBean.getStore().getMemberStore()));
                            }
                            tvPointMax.setText(String.format(getString(R.string.format_point_limit), infoBean.getPointLimit()));
                            if (infoBean.getPoint() != null) {
                                // Points get the same handling as stored value above: the used
                                // amount is loaded, both switches are locked, and retryPay is set.
                                if (infoBean.getPoint().getUsedPoint() > 0) {
                                    point = infoBean.getPoint().getUsedPoint();
                                    scPaystore.setEnabled(false);
                                    scPayIntegral.setEnabled(false);
                                    retryPay = true;
                                    layoutUse.setVisibility(View.VISIBLE);
                                    tvUseKey.setText("此单已使用积分");
                                    tvUseValue.setText(String.valueOf(point));
                                }
                                orderPoint.setText(String.format(getResources().getString(R.string.format_usable_point), infoBean.getPoint().getMemberPoint()));
                                // Tabs are cleared first because every reload runs this code again
                                // and would otherwise add the same tabs twice.
                                tablayout.removeAllTabs();
                                if (infoBean.getOptions() != null && infoBean.getOptions().size() > 0) {
                                    // Up to the first three server options become the point step tabs.
                                    // Their text is parsed back into pointSection when a tab is
                                    // selected.
                                    for (int i = 0; i < Math.min(3, infoBean.getOptions().size()); i++) {
                                        tablayout.addTab(tablayout.newTab().setText(infoBean.getOptions().get(i) + ""));
                                    }
                                } else {
                                    // When the server sends no options, these fixed steps are
                                    // used.
                                    tablayout.addTab(tablayout.newTab().setText("100"));
                                    tablayout.addTab(tablayout.newTab().setText("500"));
                                    tablayout.addTab(tablayout.newTab().setText("1000"));
                                }
                                tablayout.setTabMode(TabLayout.MODE_FIXED);
                            }
                            if (!StringUtils.isEmpty(infoBean.getPayInfo())) {
                                tvOrderInfo.setVisibility(View.VISIBLE);
                                tvOrderInfo.setText(infoBean.getPayInfo());
                            } else {
                                tvOrderInfo.setVisibility(View.GONE);
                            }
                            refreshPrice();
                        } else {
                            // For error code 50002 the page goes down the success path through
                            // AtourUtils.checkAplus rather than showing a toast.
                            if (model.getErr_code() == 50002) {
                                AtourUtils.checkAplus(() -> PayActivity.this.onPaySuccess());
                            } else {
                                ToastUtils.show(PayActivity.this, model.getErr_msg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading indicator is cleared on error as well as on completion. The
                        // pay button stays disabled because onSubscribe turned it off.
                        loadingComplete();
                        GsonUtils.fromJson("", PayInfoBean.class);
                    }

                    @Override
                    public void onComplete() {
                        loadingComplete();
                    }
                });
    }

    @OnClick({R.id.ibtn_sub, R.id.ibtn_plus})
    void onPointClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_sub:
                // Minus lowers point by one step only if the result stays at 0 or above; otherwise
                // it just turns the button off.
                if (point - pointSection >= 0) {
                    point -= pointSection;
                    refreshPrice();
                } else {
                    ibtnSub.setEnabled(false);
                }
                break;
            case R.id.ibtn_plus:
                // Plus checks the deduction the raised total would give, at 3 per 100 points. With
                // a pay amount of 20 and point 500 at a step of 100, 600 gives 18 and is allowed,
                // while 700 would give 21 and is refused. The raised total must also stay within
                // pointLimit.
                if ((point + pointSection) * 3 / 100 <= infoBean.getPayAmount()
                        && (point + pointSection) <= infoBean.getPointLimit()
                        ) {
                    point += pointSection;
                    refreshPrice();
                } else {
                    ibtnPlus.setEnabled(false);
                }
                break;
        }
        // Both buttons are re-evaluated after every click, so a button turned off above can come
        // back on once the step or amount changes.
        initButtonEnabled();
    }

    /**
     * Recomputes the point controls. It reads infoBean.getPoint() without a null check; it is
     * reached from tab selection, and tabs exist only when point data was loaded.
     */
    private void initButtonEnabled() {
        boolean isBeyond = false;
        // The over-balance warning shows when one more step would go past the member's point
        // balance.
        if (scPayIntegral.isChecked() && point + pointSection > infoBean.getPoint().getMemberPoint()) {
            isBeyond = true;
        }
        tvBeyondBalance.setVisibility(isBeyond ? View.VISIBLE : View.GONE);
        tvPointMax.setVisibility(scPayIntegral.isChecked() ? View.VISIBLE : View.GONE);
        boolean isPlusEnabled = (point + pointSection) * 3 / 100 <= infoBean.getPayAmount()
                && (point + pointSection) <= infoBean.getPoint().getMemberPoint();
        ibtnPlus.setEnabled(isPlusEnabled);
        ibtnSub.setEnabled(point - pointSection >= 0);
        initPointDeduction();
    }

    private void initPointDeduction() {
        // Shows the money value of the points as point * 3 / 100 with integer division. For
        // example, 150 points show 4, because 450 / 100 is 4.
        tvPointDeduction.setText(SpannableStringUtils.getBuilder("积分已抵扣：")
                .append(String.valueOf(point * 3 / 100)).setForegroundColor(ContextCompat.getColor(this, R.color.black)).setProportion(1.2f)
                .create());
        tvPointDeduction.setVisibility(point > 0 ? View.VISIBLE : View.GONE);
    }

    private void refreshPrice() {


        //如果store如果更新+设置EditText的值store并把光标放到文字最后
        if (!etStore.getText().toString().trim().equalsIgnoreCase(String.valueOf(store))) {
            etStore.setText(String.valueOf(store));
            etStore.setSelection(etStore.getText().toString().trim().length());
        }

        tvPoint.setText(String.valueOf(point));
        // Example: a default amount of 300, a coupon of 20, store 50 and point 1000 give 300 - 20
        // - 50 - 30 = 200.
        payAmount = infoBean.getDefaultAmount() - infoBean.getCouponAmount() - store - point * 3 / 100; //积分使用1:0.03
        tvPayAmount.setText(String.format(getResources().getString(R.string.format_price_d), payAmount));
        initPointDeduction();
    }

    @OnClick({R.id.btn_payment, R.id.point_image_left})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_payment:
                payment();
                break;
            case R.id.point_image_left:
                showDialogPoint();
                break;
        }
    }

    /**
     * The password dialog most recently shown; the password callbacks dismiss it.
     */
    private AlertDialog mPassDialog;

    @OnCheckedChanged({R.id.sc_pay_store_check, R.id.sc_pay_integral_check})
    void onChecked(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.sc_pay_store_check:
                layoutStore.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    scPayIntegral.setChecked(false);
                } else {
                    store = 0;
                    refreshPrice();
                }
                break;
            case R.id.sc_pay_integral_check:
                layoutInputPoint.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    scPaystore.setChecked(false);
                } else {
                    point = 0;
                    refreshPrice();
                }
                initButtonEnabled();
                break;
        }
    }


    private void payment() {
        // When offsets cover the whole price on a first attempt, payType switches to the
        // stored-value or points-only route, and no third-party app is used.
        if (payAmount <= 0 && !retryPay) {
            if (store > 0) payType = 3;
            else if (point > 0) payType = 6;
        }
        // A new stored-value deduction needs a password. Point-only payments and retries go
        // straight to parseData.
        if (store > 0
                && infoBean.getStore().getUsedStore() == 0
                && !retryPay) {
            if (infoBean != null) {
                // With no password set, the dialog offers to open the set-password screen (request
                // 100); onActivityResult then records that a password now exists.
                if (infoBean.getPayPasswordFlag() == 0) {//未设置SVF支付密码
                    new OperationDialog(PayActivity.this).setMessage(R.string.pay_password_empty)
                            .setPositiveButton(R.string.goto_setting)
                            .setNegativeButton(R.string.use_other_ways)
                            .setOnBtnClickListener(v -> {
                                startActivityForResult(new Intent(PayActivity.this, SetPaymntPasswordActivity.class), 100);
                            }, v -> {
                            });
                } else {//已设置SVF支付密码
                    showDialogYaduopwd(false);
                }
            }
        } else {
            parseData();
        }
    }

    private YaduoPayPassView.YaduoPayPassCallBack mYaduoPayPassCallBack = new YaduoPayPassView.YaduoPayPassCallBack() {
        @Override
        public void onSubmitPwd(String passWord) {
            if (mPassDialog != null) {
                mPassDialog.dismiss();
            }
            if (!TextUtils.isEmpty(passWord)) {
                payPassword = passWord;
                parseData();
            } else {
                ToastUtils.show(PayActivity.this, "请输入密码");
            }
        }

        @Override
        public void onForgetPass() {
            // Uses request code 100, the same as the set-password route in payment(), so
            // onActivityResult handles both.
            Intent intent = new Intent(PayActivity.this, SetPaymntPasswordActivity.class);
            startActivityForResult(intent, 100);
        }

        @Override
        public void onCancel() {
            if (mPassDialog != null) {
                mPassDialog.dismiss();

            }
        }
    };

    /**
     * Calls one of three sign endpoints with the same arguments. On a retry it sends 0, 0 and an
     * empty password so amounts already applied to the order are not submitted again. Any other
     * payType sends no request.
     */
    private void parseData() {
        if (payType == 1) {
            RetrofitUtils.create(PayService.class)
                    .getAliPaySign(payType, intent.getChainId(), intent.getOrderId(), retryPay ? 0 : point, retryPay ? 0 : store, retryPay ? "" : payPassword)
                    .compose(IoMainTransformer.create(PayActivity.this))
                    .compose(ProgressTransformer.create(this))
                    .subscribe(aliPayNextAction, onErrorAction);

        } else if (payType == 2) {
            RetrofitUtils.create(PayService.class)
                    .getWXPaySign(payType, intent.getChainId(), intent.getOrderId(), retryPay ? 0 : point, retryPay ? 0 : store, retryPay ? "" : payPassword)
                    .compose(IoMainTransformer.create(PayActivity.this))
                    .compose(ProgressTransformer.create(this))
                    .subscribe(wxPayNextAction, onErrorAction);

        } else if (payType == 3 || payType == 6) {
            RetrofitUtils.create(PayService.class)
                    .getPaySign(payType, intent.getChainId(), intent.getOrderId(), retryPay ? 0 : point, retryPay ? 0 : store, retryPay ? "" : payPassword)
                    .compose(IoMainTransformer.create(PayActivity.this))
                    .compose(ProgressTransformer.create(this))
                    .subscribe(appPayNextAction, onErrorAction);

        }
    }

    /**
     * Errors are only reported to MobclickAgent; the user gets no message.
     */
    private Consumer<Throwable> onErrorAction = e -> MobclickAgent.reportError(this, e);
    private Consumer<ApiModel<String>> aliPayNextAction = new Consumer<ApiModel<String>>() {
        @Override
        public void accept(ApiModel<String> model) throws Exception {
            if (model.isSuccessful()) {
                // The result string is the order info that the Alipay SDK needs.
                pullUpAliPay(model.getResult());
            } else {
                ToastUtils.show(PayActivity.this, model.getErr_msg());
            }
        }
    };
    private Consumer<ApiModel<WxPayInfoBean>> wxPayNextAction = new Consumer<ApiModel<WxPayInfoBean>>() {
        @Override
        public void accept(ApiModel<WxPayInfoBean> model) throws Exception {
            if (model.isSuccessful()) {
                pullUpWXPay(model.getResult());
                onPayFailure();
            } else {
                ToastUtils.show(PayActivity.this, model.getErr_msg());
            }
        }
    };
    private Consumer<ApiModel> appPayNextAction = new Consumer<ApiModel>() {
        @Override
        public void accept(ApiModel model) throws Exception {
            if (model.isSuccessful()) {
                // Pure stored-value or point payment needs no third-party step, so success goes
                // straight through AtourUtils.checkAplus.
                AtourUtils.checkAplus(() -> PayActivity.this.onPaySuccess());
            } else {
                ToastUtils.show(PayActivity.this, model.getErr_msg());
            }
        }
    };

    /**
     * Tags the messages that carry Alipay results to mHandler.
     */
    private static final int SDK_PAY_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AtourUtils.checkAplus(() -> PayActivity.this.onPaySuccess());
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.show(PayActivity.this, "支付结果确认中");
                        } else {
                            // 其他值就可以判断为支付失败，包括用户点击取消支付按钮
                            ToastUtils.show(PayActivity.this, "支付失败");
                            // Clears the offsets and reloads, so the page shows the order as the
                            // server now sees it.
                            onPayFailure();
                        }
                    }
                    break;
                }
                case 0:{
                    break;
                }
            }
        }
    };


    private void pullUpAliPay(String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread and passes its
        // result string back through mHandler.
        Runnable payRunnable = () -> {
            PayTask task = new PayTask(this);
            String result = task.pay(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void pullUpWXPay(WxPayInfoBean bean) {
        try {
            // Registers the app id before sending the request, then copies the server-signed
            // fields unchanged into the PayReq.
            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
            msgApi.registerApp(Constants.APP_ID);
            PayReq request = new PayReq();//调用微信

            request.appId = bean.getAppid();
            request.partnerId = bean.getPartnerid();
            request.prepayId = bean.getPrepayid();
            request.packageValue = bean.getPackageSpace();
            request.nonceStr = bean.getNoncestr();
            request.timeStamp = bean.getTimestamp();
            request.sign = bean.getSign();
            msgApi.sendReq(request);
            // Set only when sendReq returns without an exception; exceptions are printed and the
            // user gets no message.
            isWxpay = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialogYaduopwd(boolean isError) {
        // The dialog's own background is removed so the password view draws its own look. All
        // calls shown here pass false for the error state.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.add_dialog);
        YaduoPayPassView passView = new YaduoPayPassView(this);
        passView.setError(isError);
        builder.setView(passView);
        passView.setCallback(mYaduoPayPassCallBack);
        mPassDialog = builder.create();
        mPassDialog.getWindow().setBackgroundDrawable(null);
        mPassDialog.show();
    }

    private void showDialogPoint() {
        // Does nothing until pay info is loaded and contains rule text.
        if (infoBean == null || StringUtils.isEmpty(infoBean.getRule())) {
            return;
        }
        String content = infoBean.getRule();
        RulesDialogFragment.newInstance(getResources().getString(R.string.point_rules), content).show(getSupportFragmentManager(), RulesDialogFragment.class.getSimpleName());
    }

    private void onPaySuccess() {
        ToastUtils.show(PayActivity.this, getResources().getString(R.string.callback_pay_success));
        // The local intent hides the field of the same name, which is why the order bean is
        // reached through this.intent. The success page depends on whether LoginHelper reports an
        // A+ member.
        Intent intent = new Intent(PayActivity.this, LoginHelper.isAplus() ? SuccessPageAplusActivity.class : SuccessPageActivity.class);
        this.intent.setComplete(1);
        intent.putExtra(PayIntentBean.class.getSimpleName(), this.intent);
        startActivity(intent);
        // Finishing removes the paid order's page from the back stack.
        finish();
    }

    private void onPayFailure() {
        // Both amounts are cleared before the reload so the server prices the order without
        // offsets.
        point = 0;
        store = 0;
        getPayInfo();
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.activity_pay;
    }

    @Override
    public int getPageId() {
        return 13;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both set-password launches use request 100. When that screen returns 116, the password
        // is marked as set locally, so the next payment shows the password dialog without a
        // reload.
        if (requestCode == 100 && resultCode == 116 && infoBean != null) {
            infoBean.setPayPasswordFlag(1);
        }
    }
}
