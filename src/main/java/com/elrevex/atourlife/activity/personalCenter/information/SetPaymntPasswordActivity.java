/*
 * Lets the logged-in user set a payment password after requesting a verification code for their
 * stored phone number. onNext sends the request and, on success, sets getVerifyCode, disables the
 * send button and starts its countdown. save, called from the affirm menu, refuses to submit until
 * a code has been requested successfully. It then sends the phone, code and password, and closes
 * with result 116 on success.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.api.LoginService;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.utils.AESUtil;
import com.elrevex.atourlife.utils.MyCountDownTimer;
import com.elrevex.atourlife.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

//描述：设置支付密码
public class SetPaymntPasswordActivity extends BaseActivity {
  @BindView(R.id.new_password) EditText newPassword;
  @BindView(R.id.et_verify_code) EditText etVerifyCode;
  @BindView(R.id.tv_send_verify_code) Button tvSendVerifyCode;
  private MyCountDownTimer myCount;
  /**
   * Becomes true after the first successful code request and is never reset, so later saves pass
   * this check even after the countdown ends.
   */
  private boolean getVerifyCode = false;

  @Override protected int provideRootLayout() {
    return R.layout.set_paymnt_password_activity;
  }

  @Override protected void init() {
    setTitle(R.string.set_payment_password);

    // Countdown for the send button, created with 60000 and 1000 ms and started after a successful
    // request.
    myCount = new MyCountDownTimer(this, tvSendVerifyCode, 60000L, 1000L);
    setTextMenu(R.string.affirm, view -> save());
  }

  @OnClick(R.id.tv_send_verify_code) public void onNext() {
    RetrofitUtils.create(LoginService.class)
        .getVerifyCodeByType(AESUtil.createJson(LoginHelper.getUserInfo().getPhoneNum(), 4))
        .compose(IoMainTransformer.create(this))
        .compose(ProgressTransformer.create(this))
        .subscribe(new Observer<ApiModel>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(ApiModel model) {
            if (model.isSuccessful()) {
              // Set only here, on a successful reply, so a failed or erroring request keeps save
              // blocked.
              getVerifyCode = true;
              tvSendVerifyCode.setEnabled(false);
              myCount.start();
            } else {
              ToastUtils.show(SetPaymntPasswordActivity.this, model.getErr_msg());
            }
          }

          // Errors skip onNext, which leaves the flag false and the button enabled.
          @Override public void onError(Throwable e) {
            ToastUtils.show(SetPaymntPasswordActivity.this, "获取失败");
          }

          @Override public void onComplete() {

          }
        });
  }

  private void save() {
    String num = LoginHelper.getUserInfo().getPhoneNum();
    String pwd = newPassword.getText().toString();
    String code = etVerifyCode.getText().toString();

    // The checks run in this order: empty password, fewer than 6 characters, no code requested,
    // empty code. The first that fails shows a toast and returns. Example: "12345" stops at the
    // length check, while "123456" goes on to the flag check.
    if (TextUtils.isEmpty(pwd)) {
      ToastUtils.show(getApplicationContext(), getResources().getString(R.string.common_toast_confirm_new_password));
      return;
    } else if (pwd.length() < 6) {
      ToastUtils.show(getApplicationContext(), getResources().getString(R.string.password_no_long_enough));
      return;
    } else if (!getVerifyCode) {
      ToastUtils.show(getApplicationContext(), getResources().getString(R.string.get_send_verify_code));
      return;
    } else if (TextUtils.isEmpty(code)) {
      ToastUtils.show(this, getResources().getString(R.string.input_code_empty));
      return;
    } else {
      // A network failure is reported with a toast.
      RetrofitUtils.create(PersonService.class)
          .ModifyPaymentPassword(num, code, pwd)
          .compose(IoMainTransformer.create(this))
          .compose(ProgressTransformer.create(this, "正在操作..."))
          .subscribe(model -> {
            // The server message is shown whatever the outcome; only success sets the result and
            // finishes.
            ToastUtils.show(this, model.getErr_msg());
            if (model.isSuccessful()) {
              setResult(116);
              finish();
            }
          }, e -> ToastUtils.show(this, "操作失败"));
    }
  }

  @Override public int getPageId() {
    return 49;
  }
}
