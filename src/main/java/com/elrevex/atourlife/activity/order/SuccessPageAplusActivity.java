/*
 * Shows the result screen after an order is paid or reserved and offers the free Aplus services
 * for that order. init or onNewIntent first reads the PayIntentBean extra in initData, which sets
 * the title and the payment and countdown views; for an unpaid order it also opens PayActivity at
 * once. getMebInstruction then loads the order's services into the list, or hands over to
 * SuccessPageActivity when there is nothing to offer. The user ticks services and save sends them
 * to the server. isSavedOrNoService decides whether leaving goes through the ignore-confirmation
 * dialog in exit and onBackPressed.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.SelectDialog;
import com.elrevex.atourlife.activity.pay.PayActivity;
import com.elrevex.atourlife.adapter.AplusWelfareSelectAdapter;
import com.elrevex.atourlife.api.AplusService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.MabInstructionBean;
import com.elrevex.atourlife.bean.PayIntentBean;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.ListUtils;
import com.elrevex.atourlife.utils.SpannableStringUtils;
import com.elrevex.atourlife.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SuccessPageAplusActivity extends BaseActivity {

    @BindView(R.id.tv_upgrade_explain)
    TextView tvUpgradeExplain;
    @BindView(R.id.layout_payment)
    Button layoutPayment;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.tv_prefix)
    TextView tvPrefix;
    @BindView(R.id.view_payment_time)
    CountdownView countdownView;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.tv_member_privilege_introduce)
    TextView tvMemberPrivilegeIntroduce;
    @BindView(R.id.rv_privilege)
    RecyclerView rvPrivilege;
    @BindView(R.id.bt_save_customized)
    Button btSaveCustomized;

    /**
     * The order passed in the intent extra keyed by PayIntentBean's simple class name; initData
     * sets it, and the request, the pay and detail screens and the page id all read it.
     */
    private PayIntentBean bean;

    /**
     * Created in the successful response only when instructions are non-null; save reads the
     * ticked items from its data.
     */
    private AplusWelfareSelectAdapter quickAdapter;
    /**
     * 已保存的、即不需要马上支付且已经保存的、没有Aplus服务的情况 状态不显示离开弹窗
     */
    private boolean isSavedOrNoService;
    private boolean isSaved = false;

    /**
     * Rereads the new intent and refetches the services, so the page is rebuilt for the new order;
     * for an unpaid order initData opens PayActivity again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        initData(intent);
        getMebInstruction();
        super.onNewIntent(intent);
    }

    @Override
    protected void init() {
        // initData must run first, because getMebInstruction reads the chain id and order id from
        // bean.
        initData(getIntent());
        getMebInstruction();
    }

    /**
     * Requests the order's services by chain id and folio id (the order id); the callbacks below
     * change views, so the result is read through IoMainTransformer before it reaches them.
     */
    private void getMebInstruction() {
        int chainId = bean.getChainId();
        int folioId = bean.getOrderId();
        RetrofitUtils.create(AplusService.class)
                .getMebInstruction(chainId, folioId)
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this))
                .subscribe(new Observer<ApiModel<MabInstructionBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // loadingComplete is called from onComplete or onError, so the loading
                        // state started here ends on either path.
                        loadingStart();
                    }

                    @Override
                    public void onNext(ApiModel<MabInstructionBean> model) {
                        if (model.isSuccessful()) {
                            MabInstructionBean result = model.getResult();
                            // Builds the intro text from the user's VIP grade and the free service
                            // count; the count is bold and 1.16 times the size.
                            tvMemberPrivilegeIntroduce.setText(SpannableStringUtils
                                    .getBuilder("您是")
                                    .append(LoginHelper.getUserInfo().getVipGrade())
                                    .append("，可免费体验")
                                    .setForegroundColor(getResources().getColor(R.color.color_3c3c3c))
                                    .append(String.valueOf(result.getCurrentMaxSelectCount())).setProportion(1.16f).setBold()
                                    .append("项Aplus专属服务")
                                    .create());
                            // With no upgrade benefit the upgrade line is hidden and the intro
                            // takes its size; getTextSize returns pixels, so COMPLEX_UNIT_PX
                            // copies the size exactly.
                            if (result.getUpgradeMaxSelectCount() == 0) {
                                tvUpgradeExplain.setVisibility(View.GONE);
                                tvMemberPrivilegeIntroduce.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                        tvUpgradeExplain.getTextSize());
                            } else {
                                // With an upgrade count of 3 and 2 nights still needed, this reads
                                // 升级<grade>可享3项服务，距离升级还差2间夜, with both numbers at 1.5 times the
                                // size.
                                tvUpgradeExplain.setText(SpannableStringUtils
                                        .getBuilder("升级")
                                        .append(result.getUpgradeVipGrade())
                                        .append("可享")
                                        .setForegroundColor(getResources().getColor(R.color.color_3c3c3c))
                                        .append(String.valueOf(result.getUpgradeMaxSelectCount()))
                                        .setProportion(1.5f)
                                        .setForegroundColor(getResources().getColor(R.color.color_7c7358))
                                        .append("项服务，距离升级还差")
                                        .setForegroundColor(getResources().getColor(R.color.color_3c3c3c))
                                        .append(String.valueOf(result.getNeedNightCount())).setProportion(1.5f)
                                        .setForegroundColor(getResources().getColor(R.color.color_7c7358))
                                        .append("间夜").create());

                            }


                            // The return keeps a null list away from the ArrayList copy below,
                            // which would throw a NullPointerException on null.
                            if (result.getInstructions() == null) {
                                rvPrivilege.setVisibility(View.GONE);
                                jumpNoAplus();
                                isSavedOrNoService = true;
                                return;
                            }
                            // The adapter gets the free selection limit and its own copy of the
                            // instruction list.
                            quickAdapter = new AplusWelfareSelectAdapter(
                                    result.getCurrentMaxSelectCount(),
                                    new ArrayList<>(result.getInstructions()));
                            // The save button stays enabled only while at least one service is
                            // ticked.
                            quickAdapter.setOnSelectClickListener(
                                    count -> {
                                        if (count != 0)
                                            btSaveCustomized.setEnabled(true);
                                        else btSaveCustomized.setEnabled(false);
                                    }
                            );
                            rvPrivilege.setLayoutManager(new LinearLayoutManager(SuccessPageAplusActivity.this));
                            // Sets the starting state of the button from the items the server
                            // already marked as selected.
                            List<MabInstructionBean.InstructionsBean> filter = ListUtils
                                    .filter(result.getInstructions(),
                                            MabInstructionBean.InstructionsBean::isSelected);
                            btSaveCustomized.setEnabled(!filter.isEmpty());

                            quickAdapter.bindToRecyclerView(rvPrivilege);
                            // The label and the save button are views from the activity layout. A
                            // view can have only one parent, so each is detached before it becomes
                            // the list header or footer; adding it with a parent still set would
                            // throw.
                            if (btSaveCustomized.getParent() != null) {
                                ((ViewGroup) btSaveCustomized.getParent()).removeView(btSaveCustomized);
                            }
                            if (llLabel.getParent() != null) {
                                ((ViewGroup) llLabel.getParent()).removeView(llLabel);
                            }
                            quickAdapter.addHeaderView(llLabel);
                            quickAdapter.addFooterView(btSaveCustomized);
                            // Even after the list is built, the page is left when there are no
                            // services or none can be added, and also for a paid order whose
                            // services are already saved.
                            if (result.getInstructions() == null
                                    || result.getInstructions().isEmpty() || !result.isAddable()) {
                                rvPrivilege.setVisibility(View.GONE);
                                jumpNoAplus();
                                isSavedOrNoService = true;
                            } else if (bean.payByComplete() && result.isSaved()) {
                                //已完成的
                                rvPrivilege.setVisibility(View.GONE);
                                jumpNoAplus();
                                isSavedOrNoService = true;
                            }


                        } else {
                            // A failed response hides the service views and forwards to the plain
                            // success page.
                            btSaveCustomized.setVisibility(View.GONE);
                            llLabel.setVisibility(View.GONE);
                            rvPrivilege.setVisibility(View.GONE);
                            jumpNoAplus();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error ends the same way as a failed response, and also clears
                        // the loading state.
                        llLabel.setVisibility(View.GONE);
                        rvPrivilege.setVisibility(View.GONE);
                        btSaveCustomized.setVisibility(View.GONE);
                        jumpNoAplus();
                        isSavedOrNoService =true;
                        loadingComplete();
                    }

                    @Override
                    public void onComplete() {
                        loadingComplete();
                    }
                });
    }

    /**
     * Hands the same bean, under the same key, to SuccessPageActivity with no transition animation
     * and finishes this screen, so the plain page takes its place.
     */
    private void jumpNoAplus() {
        Intent intent = new Intent();
        intent.setClass(this,SuccessPageActivity.class);
        intent.putExtra(PayIntentBean.class.getSimpleName(), bean);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();

    }

    @Override
    protected int provideRootLayout() {
        return R.layout.success_page_aplus_activity;
    }

    /**
     * The navigation button goes through exit, so leaving may ask for confirmation. For an unpaid
     * order the reserve views are set up and PayActivity is opened on top of this screen straight
     * away.
     */
    protected void initData(Intent intent) {
        bean = (PayIntentBean) intent.getSerializableExtra(PayIntentBean.class.getSimpleName());
        setNavigation(v -> exit(this::finish));
        if (bean.payByComplete()) {//在线支付
            initPay();
        } else {
            initReserve();
            openOnlinePay();
        }
    }


    @Override
    public int getPageId() {
        // Returns 14 when bean is not yet set or the order is paid, and 16 for a reservation.
        return bean == null ? 14 : (bean.payByComplete() ? 14 : 16);
    }

    private void initReserve() {
        setTitle(getResources().getString(R.string.reverse_success));
        layoutPayment.setVisibility(View.VISIBLE);
        llCountdown.setVisibility(View.VISIBLE);
        // The countdown and its prefix appear only while time remains.
        tvPrefix.setVisibility(bean.getRemainingTime() > 0 ? View.VISIBLE : View.GONE);
        countdownView.setVisibility(bean.getRemainingTime() > 0 ? View.VISIBLE : View.GONE);
        if (bean.getRemainingTime() > 0) {//是否有过期时间
            // The two currentTimeMillis calls cancel out, so the countdown runs for remainingTime
            // × 1000 ms; 900 remaining gives 900000 ms, or 15 minutes. When it ends, the pay
            // button is disabled.
            countdownView.start(System.currentTimeMillis() + bean.getRemainingTime() * 1000 - System.currentTimeMillis());
            countdownView.setOnCountdownEndListener(countdownView -> layoutPayment.setEnabled(false));
        } else if (bean.getRemainingTime() == 0
                && bean.getRpActivityPayType() == 1) {
            layoutPayment.setEnabled(false);
        }
    }

    private void initPay() {
        setTitle(getResources().getString(R.string.pay_success));
        layoutPayment.setVisibility(View.GONE);
        llCountdown.setVisibility(View.GONE);
    }

    /**
     * Home, pay and order detail all go through exit; save runs at once, because saving services
     * is what the confirmation asks about.
     */
    @OnClick({R.id.tv_back_home, R.id.layout_payment, R.id.btn_order_detail,R.id.bt_save_customized})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back_home:
                // Opens MainActivity without finishing this screen.
                exit(() -> {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                });
                break;
            case R.id.layout_payment:
                exit(this::openOnlinePay);
                break;
            case R.id.btn_order_detail:
                exit(this::checkOrderDetail);
                break;
            case R.id.bt_save_customized:
               save();
                break;
        }
    }

    /**
     * Opens the order detail, passing the order id as folioId together with the chain id, then
     * closes this screen.
     */
    private void checkOrderDetail() {
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("folioId", bean.getOrderId());
        intent.putExtra("chainId", bean.getChainId());
        startActivity(intent);
        finish();
    }

    /**
     * Runs the callback at once when no services are offered or they are already saved; otherwise
     * it runs only if the user picks the ignore button in the dialog.
     */
    private void exit(Runnable callback) {
        if (isSavedOrNoService) {
            callback.run();
        } else {
            showExitDialog(callback);
        }
    }

    private void showExitDialog(Runnable callback) {
        SelectDialog dialog = SelectDialog.newBuilder(this)
                .setMessage("为您准备了免费体验的Aplus专属服务，确定要忽略吗？")
                .setLeftBtText("再想想").setRightBtText("忽略")
                .setRightBtColor(R.color.color_999999).setLeftBtColor(R.color.color_7c7358)
                .setRightBtOnClickListener((d, w) -> {
                    // The callback runs before the dialog is dismissed. The other button only
                    // closes the dialog and leaves the user on the page.
                    callback.run();
                    d.dismiss();
                })
                .setLeftBtOnClickListener((d, w) -> d.dismiss()).build();
        dialog.show();
    }

    /**
     * Back asks for confirmation first; once isSavedOrNoService is true, back is passed to
     * super.
     */
    @Override
    public void onBackPressed() {
        if (!isSavedOrNoService){
            // The callback passed to exit is finish, so the screen closes only if the user chooses
            // to ignore the services.
            exit(this::finish);
        } else {
            super.onBackPressed();
        }
    }
    /**
     * Shown after the server accepts the selection. An unpaid order is offered payment: the right
     * button opens PayActivity and closes this screen. A paid order's right button returns to
     * MainActivity with currentItem 1. The left button only closes the dialog; later exits skip
     * the confirmation because the flag is already set.
     */
    private void saveCustomized(){
        if (!bean.payByComplete()) {
            SelectDialog dialog = SelectDialog.newBuilder(SuccessPageAplusActivity.this)
                    .setMessage("您定制的Aplus专属服务已保存，赶快去支付吧～")
                    .setLeftBtText("再想想").setLeftBtColor(R.color.color_999999)
                    .setRightBtText("去支付").setRightBtColor(R.color.color_7c7358)
                    .setLeftBtOnClickListener((d, w) -> d.dismiss())
                    .setRightBtOnClickListener((d, w) -> {
                        openOnlinePay();
                        d.dismiss();
                        finish();
                    }).build();
            dialog.show();
        } else {
            SelectDialog dialog = SelectDialog.newBuilder(SuccessPageAplusActivity.this)
                    .setMessage("您定制的Aplus专属服务已保存，祝您入住愉快～")
                    .setLeftBtText("再想想").setLeftBtColor(R.color.color_999999)
                    .setRightBtText("好的").setRightBtColor(R.color.color_7c7358)
                    .setLeftBtOnClickListener((d, w) -> d.dismiss())
                    .setRightBtOnClickListener((d, w) -> {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.putExtra("currentItem", 1);
                        startActivity(intent);
                        d.dismiss();
                        finish();
                    }).build();
            dialog.show();
        }
    }

    /**
     * Joins the ids of the ticked items with commas and sends them for this order; ids 3 and 7
     * give "3,7," and then "3,7".
     */
    private void save() {
        StringBuilder instructionIds = new StringBuilder();
        for (MabInstructionBean.InstructionsBean instructionsBean : ListUtils
                .filter(quickAdapter.getData(),
                        MabInstructionBean.InstructionsBean::isSelected)) {
            instructionIds.append(instructionsBean.getId());
            instructionIds.append(",");
        }
        // Removes the trailing comma. With nothing ticked the builder stays empty and an empty
        // string is sent.
        if (instructionIds.length() > 1) {
            instructionIds.deleteCharAt(instructionIds.length() - 1);
        }

        RetrofitUtils.create(AplusService.class)
                .addFolioInstruction(bean.getChainId(),
                        bean.getOrderId(),
                        instructionIds.toString())
                .compose(IoMainTransformer.create(this))
                .compose(ProgressTransformer.create(this))
                .subscribe(model -> {
                    // The flag is set before the dialog so that leaving afterwards needs no
                    // confirmation. A refusal shows the server's err_msg, and a request error
                    // shows a generic failure toast.
                    if (model.isSuccessful()) {
                        isSavedOrNoService =true;
                        saveCustomized();
                    } else ToastUtils.show(this, model.getErr_msg());
                }, throwable -> ToastUtils.show(this, "提交失败"));
    }

    /**
     * Starts PayActivity with the same bean but leaves this screen open; callers that should leave
     * call finish themselves.
     */
    private void openOnlinePay() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra(PayIntentBean.class.getSimpleName(), bean);
        startActivity(intent);
    }
}
