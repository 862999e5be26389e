/*
 * Shows the result screen after an order, in one of two modes chosen by the PayIntentBean extra.
 * When payByComplete is true, it shows the paid state. Otherwise it shows the reserved state with
 * an optional payment countdown and opens PayActivity at once. initData runs from both init and
 * onNewIntent, so a reused instance redraws for the new bean. The click handler goes to
 * PayActivity or MainActivity and then finishes this screen.
 */
package com.elrevex.atourlife.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.pay.PayActivity;
import com.elrevex.atourlife.bean.PayIntentBean;

public class SuccessPageActivity extends BaseActivity {
    @BindView(R.id.layout_payment)
    LinearLayout layoutPayment;
    @BindView(R.id.tv_prefix)
    TextView tvPrefix;
    @BindView(R.id.view_payment_time)
    CountdownView countdownView;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.tv_pay_success)
    TextView tvPaySuccess;
    private PayIntentBean bean;
    int rpPaymentType;

    @Override
    public int getPageId() {
        // The page id matches the screen's mode; when no bean is loaded yet, it falls back to the
        // paid-mode id.
        if (null == bean) {
            return 14;
        } else {
            return bean.payByComplete() ? 14 : 16;
        }
    }

    private void openOnlinePay() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra(PayIntentBean.class.getSimpleName(), bean);
        // The bean and rpPaymentType, sent under "isReserve", are passed through to PayActivity.
        intent.putExtra("isReserve",rpPaymentType);
        startActivity(intent);
    }


    @OnClick({R.id.layout_payment, R.id.btn_order_detail, R.id.tv_back_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_payment:
                openOnlinePay();
                finish();
                break;
            case R.id.btn_order_detail:
                Intent intent = new Intent(this, MainActivity.class);
                // currentItem 1 is passed so MainActivity opens on that item instead of its
                // default.
                intent.putExtra("currentItem", 1);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_back_home:
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's bean replaces the current one, and the views switch mode to match.
        initData(intent);
        super.onNewIntent(intent);
    }

    private void initReserve() {
        setTitle(getResources().getString(R.string.reverse_success));
        tvPaySuccess.setVisibility(View.GONE);
        llCountdown.setVisibility(View.VISIBLE);
        layoutPayment.setVisibility(View.VISIBLE);
        // The prefix and the countdown appear only while some time remains.
        tvPrefix.setVisibility(bean.getRemainingTime() > 0 ? View.VISIBLE : View.GONE);
        countdownView.setVisibility(bean.getRemainingTime() > 0 ? View.VISIBLE : View.GONE);
        if (bean.getRemainingTime() > 0) {
            // The countdown runs for the remaining time times 1000 ms; for example, 900 gives
            // 900000 ms.
            countdownView.start(System.currentTimeMillis() + bean.getRemainingTime() * 1000 - System.currentTimeMillis());
            countdownView.setOnCountdownEndListener((this::timeEnd));
        } else {
            // With no time left and rpActivityPayType 1, the payment entry is disabled instead of
            // counting down.
            if (bean.getRemainingTime() == 0 && bean.getRpActivityPayType() == 1) {
                layoutPayment.setEnabled(false);
            }
        }

    }

    private void initPay() {
        setTitle(getResources().getString(R.string.pay_success));
        tvPaySuccess.setVisibility(View.VISIBLE);
        layoutPayment.setVisibility(View.GONE);
        llCountdown.setVisibility(View.GONE);
    }


    protected void initData(Intent intent) {

        bean = (PayIntentBean) intent.getSerializableExtra(PayIntentBean.class.getSimpleName());
        if (bean.payByComplete()) {
            initPay();
        } else {
            // In reserved mode, the payment page opens on top right away, and this screen stays
            // beneath it.
            initReserve();
            openOnlinePay();
        }
    }

    @Override
    protected void init() {
        initData(getIntent());
    }

    /**
     * When the countdown ends, the payment entry can no longer be tapped.
     */
    private void timeEnd(CountdownView cv) {
        layoutPayment.setEnabled(false);
    }

    @Override
    protected int provideRootLayout() {
        return R.layout.success_page_activity;
    }
}
