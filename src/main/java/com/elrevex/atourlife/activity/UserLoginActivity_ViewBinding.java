/*
 * Binds the login screen's views from the inflated layout onto UserLoginActivity's fields, sends
 * taps on seven clickable views to the activity's single onClick handler, and undoes all of this
 * in unbind. The one-argument constructor searches under the window's decor view, while the
 * two-argument one searches under any root it is given. Each clickable view is also kept in a
 * private field here, so unbind can detach its listener after the activity's fields are nulled.
 * unbind may run only once, because a second call throws. The parent binding is set up first and
 * released last.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.elrevex.atourlife.view.ClearEditText;
import com.elrevex.atourlife.view.ClickShowTextView;

/**
 * 登录
 */
public class UserLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. It is set in the constructor and cleared in unbind, where null marks
   * bindings that are already released.
   */
  private UserLoginActivity target;
  /**
   * Private references to the clickable views, kept apart from the activity's fields because
   * unbind nulls those first and still needs these to remove the listeners.
   */
  private View passwordLoginClickView;
  private View verificationLoginClickView;
  private View forgetPasswordClickView;
  private View loginClickView;
  private View wechatLoginClickView;
  private View userProtocolClickView;
  private View privacyPolicyClickView;

  @UiThread
  public UserLoginActivity_ViewBinding(UserLoginActivity target) {
    // Uses the window's decor view as the search root, so the activity's content layout must
    // already be set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLoginActivity_ViewBinding(final UserLoginActivity target, View source) {
    // The parent binding runs first, so views bound by the base class are in place before this
    // screen's fields.
    super(target, source);

    this.target = target;

    // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
    // absent or the view has another type. A layout missing any of these ids therefore fails here,
    // not later with a null.
    target.llLoginByVerification = Utils.findRequiredViewAsType(source, R.id.ll_login_by_verification, "field 'llLoginByVerification'", LinearLayout.class);
    target.ivHideOrDisplay = Utils.findRequiredViewAsType(source, R.id.iv_hide_or_display, "field 'ivHideOrDisplay'", ImageView.class);
    target.llLoginByPassword = Utils.findRequiredViewAsType(source, R.id.ll_login_by_password, "field 'llLoginByPassword'", LinearLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", FrameLayout.class);
    // Shared temporary: each clickable view is found untyped, cast for the activity field, then
    // kept in a private field for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login_by_password, "field 'tvLoginByPassword' and method 'onClick'");
    target.tvLoginByPassword = Utils.castView(view, R.id.tv_login_by_password, "field 'tvLoginByPassword'", TextView.class);
    passwordLoginClickView = view;
    // The debouncing listener drops a click that follows closely on another, so a fast double tap
    // reaches onClick only once. All seven views share onClick, which must tell them apart by the
    // view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_verification, "field 'tvLoginByVerification' and method 'onClick'");
    target.tvLoginByVerification = Utils.castView(view, R.id.tv_login_by_verification, "field 'tvLoginByVerification'", TextView.class);
    verificationLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    forgetPasswordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "field 'btLogin' and method 'onClick'");
    target.btLogin = Utils.castView(view, R.id.bt_login, "field 'btLogin'", Button.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_by_wechat, "field 'tvLoginByWechat' and method 'onClick'");
    target.tvLoginByWechat = Utils.castView(view, R.id.tv_login_by_wechat, "field 'tvLoginByWechat'", TextView.class);
    wechatLoginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox is bound without a listener, so unbind has nothing to detach for it.
    target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "field 'tvUserProtocol' and method 'onClick'");
    target.tvUserProtocol = Utils.castView(view, R.id.tv_user_protocol, "field 'tvUserProtocol'", TextView.class);
    userProtocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy' and method 'onClick'");
    target.tvPrivacyPolicy = Utils.castView(view, R.id.tv_privacy_policy, "field 'tvPrivacyPolicy'", TextView.class);
    privacyPolicyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPhoneVerification = Utils.findRequiredViewAsType(source, R.id.et_phone_verification, "field 'etPhoneVerification'", ClearEditText.class);
    target.etVerification = Utils.findRequiredViewAsType(source, R.id.et_verification, "field 'etVerification'", ClearEditText.class);
    // These fields are typed to the project's own view classes, so the layout must use those
    // classes at these ids or the type check throws.
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", ClickShowTextView.class);
    target.etPhonePassword = Utils.findRequiredViewAsType(source, R.id.et_phone_password, "field 'etPhonePassword'", ClearEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared before the work below, so a second call sees null
    // and throws instead of touching views that are already cleared.
    UserLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llLoginByVerification = null;
    target.ivHideOrDisplay = null;
    target.llLoginByPassword = null;
    target.llLayout = null;
    target.tvLoginByPassword = null;
    target.tvLoginByVerification = null;
    target.tvForgetPassword = null;
    target.btLogin = null;
    target.tvLoginByWechat = null;
    target.cbAgreeProtocol = null;
    target.tvUserProtocol = null;
    target.tvPrivacyPolicy = null;
    target.etPhoneVerification = null;
    target.etVerification = null;
    target.tvSendCode = null;
    target.etPhonePassword = null;
    target.etPassword = null;

    // Each anonymous listener captures the activity. Removing the listeners stops the views from
    // keeping the activity reachable after unbind.
    passwordLoginClickView.setOnClickListener(null);
    passwordLoginClickView = null;
    verificationLoginClickView.setOnClickListener(null);
    verificationLoginClickView = null;
    forgetPasswordClickView.setOnClickListener(null);
    forgetPasswordClickView = null;
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    wechatLoginClickView.setOnClickListener(null);
    wechatLoginClickView = null;
    userProtocolClickView.setOnClickListener(null);
    userProtocolClickView = null;
    privacyPolicyClickView.setOnClickListener(null);
    privacyPolicyClickView = null;

    // The parent is released last, which mirrors the constructor's order.
    super.unbind();
  }
}
