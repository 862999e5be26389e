/*
 * Receives WeChat payment results and shows them on a result screen. init creates an IWXAPI with
 * Constants.APP_ID and passes it the launching intent, and onNewIntent does the same for a reused
 * instance, so results reach onResp either way. onResp writes a success, error, cancel or failure
 * message to the text view and to a toast, opens MainActivity on success, then finishes. The back
 * key is swallowed while this screen is open.
 */
package com.elrevex.atourlife.wxapi;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.MainActivity;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.ToastUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

@Deprecated
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @BindView(R.id.pay_result_success_text)
    TextView payResultSuccessText;

    @Override
    protected int provideRootLayout() {
        return R.layout.pay_result;
    }

    @Override
    protected void init() {
        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent before the API reads it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            //禁用返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of any other type are ignored and leave the screen open; only type 5 updates
        // the screen and then finishes it.
        if (baseResp.getType() == 5) {
            // errCode 0 counts as success, ERR_COMM and ERR_USER_CANCEL get their own messages,
            // and every other code falls back to the generic failure text.
            if (baseResp.errCode == 0) {
                payResultSuccessText.setText(this.getResources().getString(R.string.callback_pay_success));
                ToastUtils.show(WXPayEntryActivity.this, this.getResources().getString(R.string.callback_pay_success));
                Intent intent = new Intent();
                intent.setClass(this, MainActivity.class);
                intent.putExtra("currentItem", 1);
                startActivity(intent);
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                payResultSuccessText.setText(this.getResources().getString(R.string.pay_error));
                ToastUtils.show(WXPayEntryActivity.this, this.getResources().getString(R.string.pay_error));
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                payResultSuccessText.setText(this.getResources().getString(R.string.pay_cancel));
                ToastUtils.show(WXPayEntryActivity.this, this.getResources().getString(R.string.pay_cancel));
            } else {
                payResultSuccessText.setText(this.getResources().getString(R.string.pay_failure));
                ToastUtils.show(WXPayEntryActivity.this, this.getResources().getString(R.string.pay_failure));
            }

            // Closes the screen after every handled result, which is the way out since the back
            // key is blocked.
            finish();

        }
    }

    @Override
    public int getPageId() {
        return 0;
    }
}
