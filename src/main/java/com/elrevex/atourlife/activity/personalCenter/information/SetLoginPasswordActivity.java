/*
 * Lets the logged-in user set a login password using a verification code sent for their stored
 * phone number. onNext, bound to the send button, requests a code for that phone and, on success,
 * disables the button and starts a countdown timer on it. The affirm menu calls save, which
 * validates the form and submits the phone, code and new password. A successful reply closes the
 * screen with result 115.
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
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

//描述：设置登录密码
public class SetLoginPasswordActivity extends BaseActivity {
  @BindView(R.id.new_password) EditText newPassword;
  @BindView(R.id.et_verify_code) EditText etVerifyCode;
  @BindView(R.id.tv_send_verify_code) Button tvSendVerifyCode;
  private MyCountDownTimer myCount;

  @Override protected int provideRootLayout() {
    return R.layout.set_login_password_activity;
  }

  @Override protected void init() {
    setTitle(R.string.set_login_password);

    // The timer drives the send button; it is created with 60000 and 1000 ms and started only
    // after a code request succeeds.
    myCount = new MyCountDownTimer(this, tvSendVerifyCode, 60000L, 1000L);
    setTextMenu(R.string.affirm, view -> save());
  }

  @OnClick(R.id.tv_send_verify_code) public void onNext() {
    RetrofitUtils.create(LoginService.class)
        .getVerifyCodeByType(AESUtil.createJson(LoginHelper.getUserInfo().getPhoneNum(), 3))
        .compose(IoMainTransformer.create(this))
        .compose(ProgressTransformer.create(this))
        .subscribe(new Observer<ApiModel>() {
          @Override public void onSubscribe(Disposable d) {

          }

          // This onNext is the Observer callback for the reply, not the activity's click handler
          // of the same name.
          @Override public void onNext(ApiModel model) {
            if (model.isSuccessful()) {
              // The button is disabled before the countdown starts, which blocks repeat requests
              // from it.
              tvSendVerifyCode.setEnabled(false);
              myCount.start();
            } else {
              ToastUtils.show(SetLoginPasswordActivity.this, model.getErr_msg());
            }
          }

          // Any error arrives here instead of onNext, so the button is never disabled and the user
          // can retry.
          @Override public void onError(Throwable e) {
            ToastUtils.show(SetLoginPasswordActivity.this, "获取失败");
          }

          @Override public void onComplete() {

          }
        });
  }

  private void save() {
    String num = LoginHelper.getUserInfo().getPhoneNum();
    String pwd = newPassword.getText().toString();
    String code = etVerifyCode.getText().toString();
    // The checks run in this order: empty code, then empty password, then StringUtils.isPwd. The
    // first failure shows its toast and returns without sending a request.
    if (TextUtils.isEmpty(code)) {
      ToastUtils.show(this, getResources().getString(R.string.input_code_empty));
      return;
    } else if (TextUtils.isEmpty(pwd)) {
      ToastUtils.show(getApplicationContext(), getResources().getString(R.string.common_toast_confirm_new_password));
      return;
    } else if (!StringUtils.isPwd(pwd)) {
      ToastUtils.show(this, getResources().getString(R.string.password_rule));
      return;
    } else {
      RetrofitUtils.create(PersonService.class)
          .ForgetPasswordPassword(num, code, pwd)
          .compose(IoMainTransformer.create(this))
          .compose(ProgressTransformer.create(this, "正在操作..."))
          .subscribe(model -> {
            // The server message is shown on both success and failure; only success sets the
            // result and finishes.
            ToastUtils.show(this, model.getErr_msg());
            if (model.isSuccessful()) {
              setResult(115);
              finish();
            }
          }, throwable -> ToastUtils.show(this, "操作失败"));
    }
  }

  @Override public int getPageId() {
    return 48;
  }
}
