/*
 * Connects FindPassWordActivity's annotated fields to views in a view tree and routes clicks on
 * five of them to onViewClicked. The constructor finds each required view by id and casts it to
 * its field's type. It also keeps each clicked view in its own field so that unbind can remove the
 * listeners later. unbind clears the activity's fields and listeners, and it can run only once.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;
import com.elrevex.atourlife.view.ClearEditText;
import com.elrevex.atourlife.view.ClickShowTextView;

public class FindPassWordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind, which sets it to null to mark the binding as released.
   */
  private FindPassWordActivity target;

  /**
   * Views that were given click listeners, kept so unbind can remove them.
   */
  private View forgetGetCodeView;
  private View forgetIvHideOrDisplayView;
  private View forgetBtnLoginView;
  private View userLoginUseClausesView;
  private View userLoginPrivacyPolicyView;

  /**
   * Uses the window's decor view as the source, so every id is looked up in the activity's whole
   * view tree.
   */
  @UiThread
  public FindPassWordActivity_ViewBinding(FindPassWordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of the wrong type fails inside the Utils lookups, with the quoted field
   * description in the error message.
   */
  @UiThread
  public FindPassWordActivity_ViewBinding(final FindPassWordActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable view: it is found, cast into the activity field, kept in a
    // listener field, and given a listener that forwards to onViewClicked.
    View view;
    target.forgetPhoneNumber = Utils.findRequiredViewAsType(source, R.id.forget_phone_number, "field 'forgetPhoneNumber'", ClearEditText.class);
    target.forgetVerifyCode = Utils.findRequiredViewAsType(source, R.id.forget_verify_code, "field 'forgetVerifyCode'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.forget_get_code, "field 'forgetGetCode' and method 'onViewClicked'");
    target.forgetGetCode = Utils.castView(view, R.id.forget_get_code, "field 'forgetGetCode'", ClickShowTextView.class);
    forgetGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forgetLoginPassword = Utils.findRequiredViewAsType(source, R.id.forget_login_password, "field 'forgetLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_iv_hide_or_display, "field 'forgetIvHideOrDisplay' and method 'onViewClicked'");
    target.forgetIvHideOrDisplay = Utils.castView(view, R.id.forget_iv_hide_or_display, "field 'forgetIvHideOrDisplay'", ImageView.class);
    forgetIvHideOrDisplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_btn_login, "field 'forgetBtnLogin' and method 'onViewClicked'");
    target.forgetBtnLogin = Utils.castView(view, R.id.forget_btn_login, "field 'forgetBtnLogin'", Button.class);
    forgetBtnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forgetLoginCbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.forget_login_cb_agree_protocol, "field 'forgetLoginCbAgreeProtocol'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.user_login_use_clauses_text, "field 'userLoginUseClausesText' and method 'onViewClicked'");
    target.userLoginUseClausesText = Utils.castView(view, R.id.user_login_use_clauses_text, "field 'userLoginUseClausesText'", TextView.class);
    userLoginUseClausesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_login_privacy_policy_text, "field 'userLoginPrivacyPolicyText' and method 'onViewClicked'");
    target.userLoginPrivacyPolicyText = Utils.castView(view, R.id.user_login_privacy_policy_text, "field 'userLoginPrivacyPolicyText'", TextView.class);
    userLoginPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.forgetLoginProtocolLayout = Utils.findRequiredViewAsType(source, R.id.forget_login_protocol_layout, "field 'forgetLoginProtocolLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FindPassWordActivity target = this.target;
    // A second unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields cleared, later callbacks such as resetCodeText see null instead of a
    // released view.
    target.forgetPhoneNumber = null;
    target.forgetVerifyCode = null;
    target.forgetGetCode = null;
    target.forgetLoginPassword = null;
    target.forgetIvHideOrDisplay = null;
    target.forgetBtnLogin = null;
    target.forgetLoginCbAgreeProtocol = null;
    target.userLoginUseClausesText = null;
    target.userLoginPrivacyPolicyText = null;
    target.forgetLoginProtocolLayout = null;

    // Removing the listeners means the views no longer reach the activity through them.
    forgetGetCodeView.setOnClickListener(null);
    forgetGetCodeView = null;
    forgetIvHideOrDisplayView.setOnClickListener(null);
    forgetIvHideOrDisplayView = null;
    forgetBtnLoginView.setOnClickListener(null);
    forgetBtnLoginView = null;
    userLoginUseClausesView.setOnClickListener(null);
    userLoginUseClausesView = null;
    userLoginPrivacyPolicyView.setOnClickListener(null);
    userLoginPrivacyPolicyView = null;

    // The base class releases its own bindings only after this class's fields and listeners are
    // cleared.
    super.unbind();
  }
}
