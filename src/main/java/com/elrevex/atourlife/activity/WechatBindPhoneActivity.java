/*
 * Screen where a user who signed in through WeChat links a phone number. It shows the WeChat name
 * and avatar from ShareSDK's stored platform data, requests a verification code, checks the phone
 * and code with the server, then calls the bind-and-login endpoint. After a successful bind it
 * stores the returned token and user key in preferences and sets the logged-in user. It then
 * fetches the unread count for one message type, posts it on EventBus, and finishes with
 * RESULT_OK. The bind call reads a token saved elsewhere under Constants.BINDTOKEN, and sends an
 * empty string when none is stored.
 */
package com.elrevex.atourlife.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity;
import com.elrevex.atourlife.activity.dialog.OperationDialog;
import com.elrevex.atourlife.api.LoginService;
import com.elrevex.atourlife.api.MessageService;
import com.elrevex.atourlife.api.PersonService;
import com.elrevex.atourlife.bean.ApiModel;
import com.elrevex.atourlife.bean.FeedCommentCountBean;
import com.elrevex.atourlife.bean.UserInfo;
import com.elrevex.atourlife.enums.MessageEnum;
import com.elrevex.atourlife.event.FeedCountEvent;
import com.elrevex.atourlife.helper.LoginHelper;
import com.elrevex.atourlife.network.IoMainTransformer;
import com.elrevex.atourlife.network.ProgressTransformer;
import com.elrevex.atourlife.network.RetrofitUtils;
import com.elrevex.atourlife.network.glide.GlideUtils;
import com.elrevex.atourlife.utils.AESUtil;
import com.elrevex.atourlife.utils.AtourUtils;
import com.elrevex.atourlife.utils.Constants;
import com.elrevex.atourlife.utils.GsonUtils;
import com.elrevex.atourlife.utils.MyCountDownTimer;
import com.elrevex.atourlife.utils.PreferenceUtils;
import com.elrevex.atourlife.utils.StringUtils;
import com.elrevex.atourlife.utils.ToastUtils;

import io.github.rockerhieu.emojicon.EmojiconTextView;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信绑定手机
 */

public class WechatBindPhoneActivity extends BaseActivity {

  /**
   * 微信名称
   */
  @BindView(R.id.wechat_name)
  EmojiconTextView wechatName;
  /**
   * 微信头像
   */
  @BindView(R.id.wechat_image)
  ImageView wechatImage;
  /**
   * 当前手机号码
   */
  @BindView(R.id.et_current_phone)
  EditText etCurrentPhone;
  /**
   * 验证码
   */
  @BindView(R.id.et_current_phone_verify_code)
  EditText etCurrentPhoneVerifyCode;
  /**
   * 获取验证码
   */
  @BindView(R.id.tv_get_current_verify_code)
  Button tvGetCurrentVerifyCode;
  /**
   * Request code matched in onActivityResult: a RESULT_OK from that request makes this screen
   * finish with RESULT_OK as well.
   */
  private final int REQUEST_CODE_LOGIN = 11;
  /**
   * Countdown for the send-code button. A new one is created on each request and started only when
   * the server accepts that request.
   */
  private MyCountDownTimer myCount;

  /**
   * 绑定手机号，下一步
   */
  private void next() {
    // Inputs are trimmed, so entries with only whitespace count as empty. They stop here with a
    // toast before any request is sent.
    String phone = etCurrentPhone.getText().toString().trim();
    String code = etCurrentPhoneVerifyCode.getText().toString().trim();
    if (TextUtils.isEmpty(phone)) {
      ToastUtils.show(this, getResources().getString(R.string.common_toast_phone_error));
      return;
    }
    if (TextUtils.isEmpty(code)) {
      ToastUtils.show(this, getResources().getString(R.string.input_code_empty));
      return;
    }
    RetrofitUtils.create(PersonService.class)
        .CheckUserMobile(phone, code)
        .compose(IoMainTransformer.create(this))
        .compose(ProgressTransformer.create(this, "正在操作..."))
        .subscribe(model -> {
          // Error code 0 goes straight to login. 20001 asks the user first through a dialog and
          // logs in from the first listener passed to it. Any other code shows the server's
          // message.
          if (model.getErr_code() == 0) {
            login(etCurrentPhone.getText().toString().trim(),
                PreferenceUtils.getString(Constants.BINDTOKEN, ""), etCurrentPhoneVerifyCode.getText().toString());
          } else if (model.getErr_code() == 20001) {
            new OperationDialog(this).setMessage(R.string.weixin_bind_errorphone)
                .setPositiveButton(R.string.confirm)
                .setNegativeButton(R.string.cancel)
                .setOnBtnClickListener(mView -> {
                  login(etCurrentPhone.getText().toString().trim(),
                      PreferenceUtils.getString(Constants.BINDTOKEN, ""), etCurrentPhoneVerifyCode.getText().toString());
                }, mView -> {

                }).setCancelable(true);
          } else {
            ToastUtils.show(this, model.getErr_msg());
          }
        });
  }

  @Override
  protected void init() {
    setTitle(R.string.with_yaduo_bind);
    setTextMenu(R.string.next_step, v -> {
      next();
    });

    // Avatar and name are read from ShareSDK's stored WeChat platform data, not from this app's
    // server.
    GlideUtils.displayCircleImage(ShareSDK.getPlatform(Wechat.NAME).getDb().getUserIcon(),
        wechatImage,
        R.drawable.image_mask_black);

    // The name is set only when it is non-empty, which leaves the layout's own text otherwise.
    if (!StringUtils.isEmpty(ShareSDK.getPlatform(Wechat.NAME).getDb().getUserName())) {
      String s1 = ShareSDK.getPlatform(Wechat.NAME).getDb().getUserName();

      wechatName.setText(s1);
    }
  }

  @Override
  public int getPageId() {
    return 59;
  }

  @Override
  protected int provideRootLayout() {
    return R.layout.wechat_bind_phone_activity;
  }

  @OnClick(R.id.tv_get_current_verify_code)
  public void onViewClicked() {
    onGetVerifyCode(etCurrentPhone.getText().toString().trim(),tvGetCurrentVerifyCode);
  }

  /**
   * Takes the button as a parameter, so the countdown drives whichever button is passed in. An
   * empty number stops with a toast. Otherwise a timer of 60000 ms that ticks every 1000 ms (60
   * ticks) is built before the request.
   */
  public void onGetVerifyCode(String phoneNumber,Button tvSendCode) {
    if (TextUtils.isEmpty(phoneNumber)) {
      ToastUtils.show(this, "手机号不能为空");
      return;
    }
    myCount = new MyCountDownTimer(this, tvSendCode, 60000L, 1000L);
    RetrofitUtils.create(LoginService.class)
        .getVerifyCodeByType(AESUtil.createJson(phoneNumber, 10))
        .compose(IoMainTransformer.create(this))
        .compose(ProgressTransformer.create(this))
        .subscribe(new Observer<ApiModel>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(ApiModel model) {
            // Only an accepted request disables the button and starts the countdown. A rejected
            // response or a network error only shows a toast, so the button stays usable for a
            // retry.
            if (model.isSuccessful()) {
              tvSendCode.setEnabled(false);
              myCount.start();
            } else {
              ToastUtils.show(WechatBindPhoneActivity.this, model.getErr_msg());
            }
          }

          @Override
          public void onError(Throwable e) {
            ToastUtils.show(WechatBindPhoneActivity.this, "获取失败");
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * 微信绑定手机号码预登录，直接登录
   */
  private void login(String phone, String token, String code) {
    // Binds the phone to the WeChat account and logs in with the returned credentials.
    RetrofitUtils.create(LoginService.class)
        .bindWxUserInfo(phone, token, code)
        .compose(IoMainTransformer.create(this))
        .compose(ProgressTransformer.create(this, "正在登录..."))
        .subscribe(model -> {
          if (model.getErr_code() == 0) {
            String token1 = model.getResult().getToken();
            String key = model.getResult().getUserKey();
            // Token and user key are saved with two separate edits. The user info is then passed
            // to AtourUtils and LoginHelper before the unread-count request.
            PreferenceUtils.edit().putString(Constants.TOKEN, token1).apply();
            PreferenceUtils.edit().putString(Constants.U_CODE, key).apply();
            UserInfo personalInfoResponse = model.getResult().getPersonalInfoResponse();
            AtourUtils.setGrowingIOCS(personalInfoResponse);
            LoginHelper.setUserInfo(personalInfoResponse);
            // Finishing is left to getReadNewMessage, so the unread count is posted before the
            // screen closes.
            getReadNewMessage();

          } else {
            ToastUtils.show(this, model.getErr_msg());
          }
        });
  }

  private void sendResultAndFinished() {
    setResult(Activity.RESULT_OK);
    finish();
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results from other request codes, and non-OK results, are ignored and leave the screen open.
    if (requestCode == REQUEST_CODE_LOGIN) {
      if (resultCode == Activity.RESULT_OK) {
        sendResultAndFinished();
      }
    }
  }

  /**
   * 获取未读消息数
   */
  private void getReadNewMessage() {

    // Asks for the count of the FREE_SHOOT message type only. It takes that type's entry from the
    // result map and parses it as FeedCommentCountBean before posting it.
    RetrofitUtils.create(MessageService.class)
        .GetMessageByCount(MessageEnum.FREE_SHOOT.getType())
        .toObservable()
        .compose(IoMainTransformer.create(this))
        .subscribe(model -> {
          if (model.isSuccessful()) {
            FeedCommentCountBean feedCommentCountBean = GsonUtils
                .fromJson(model.getResult().get(MessageEnum.FREE_SHOOT.getType()), FeedCommentCountBean.class);
            EventBus.getDefault().post(new FeedCountEvent(feedCommentCountBean));
            // Only a successful response or a request error closes the screen. A response that is
            // not successful leaves it open.
            sendResultAndFinished();
          }
        }, throwable -> sendResultAndFinished());
  }

  private void unbindPhone() {
  }
}
