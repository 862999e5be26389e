/*
 * Generated ButterKnife binder for the password-authentication fragment. Its constructor looks up
 * each required view by id in the inflated layout, assigns it to the fragment's field and hooks
 * the two clickable views to the fragment's methods. Each click goes through a
 * DebouncingOnClickListener. unbind clears the fields and listeners and can be called only once.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class PasswordAuthentificationFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is set to null in unbind, which marks the bindings as cleared.
   */
  private PasswordAuthentificationFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View sendVerifyCodeView;
  private View contactPhoneView;

  @UiThread
  public PasswordAuthentificationFragment_ViewBinding(final PasswordAuthentificationFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.layoutLoginPassword = Utils.findRequiredViewAsType(
        source, R.id.layout_login_password, "field 'layoutLoginPassword'", LinearLayout.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(
        source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    target.layoutNext = Utils.findRequiredViewAsType(
        source, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    target.etNewPhone = Utils.findRequiredViewAsType(
        source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(
        source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    View view;
    // One view serves both the button field and the getVerifyCode handler, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(
        source, R.id.tv_send_verify_code, "field 'btnSendVerifyCode' and method 'getVerifyCode'");
    target.btnSendVerifyCode = Utils.castView(
        view, R.id.tv_send_verify_code, "field 'btnSendVerifyCode'", Button.class);
    sendVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    // The contact view only gets a click handler and is not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.tv_contact_hotel_phone, "method 'onContactPhone'");
    contactPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactPhone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordAuthentificationFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutLoginPassword = null;
    target.etLoginPassword = null;
    target.layoutNext = null;
    target.etNewPhone = null;
    target.etVerifyCode = null;
    target.btnSendVerifyCode = null;

    // Removing the listeners stops these views from calling back into the fragment after unbind.
    sendVerifyCodeView.setOnClickListener(null);
    sendVerifyCodeView = null;
    contactPhoneView.setOnClickListener(null);
    contactPhoneView = null;
  }
}
