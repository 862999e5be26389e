/*
 * Binds the phone-verification fragment's views from a given root view into its fields, wires
 * three buttons to its methods, and undoes all of it in unbind. The constructor looks up each view
 * by id, stores it in the fragment, and attaches debouncing click listeners that call
 * getCurrentVerifyCode, getVerifyCode and onContactPhone. unbind can run only once, after
 * construction: it nulls the fragment's view fields and detaches the listeners so the fragment no
 * longer holds the view tree.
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

public class PhoneNumberAuthentificationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PhoneNumberAuthentificationFragment target;

  /**
   * Clicked views are kept here only so unbind can remove their listeners; the contact view has no
   * field on the fragment.
   */
  private View tvGetCurrentVerifyCodeView;
  private View sendVerifyCodeView;
  private View contactHotelPhoneView;

  @UiThread
  public PhoneNumberAuthentificationFragment_ViewBinding(PhoneNumberAuthentificationFragment target,
      View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once, with the quoted description in the
    // message.
    target.etCurrentPhone = Utils.findRequiredViewAsType(source, R.id.et_current_phone, "field 'etCurrentPhone'", EditText.class);
    target.etCurrentPhoneVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_current_phone_verify_code, "field 'etCurrentPhoneVerifyCode'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_get_current_verify_code, "field 'tvGetCurrentVerifyCode' and method 'getCurrentVerifyCode'");
    target.tvGetCurrentVerifyCode = Utils.castView(view, R.id.tv_get_current_verify_code, "field 'tvGetCurrentVerifyCode'", Button.class);
    tvGetCurrentVerifyCodeView = view;
    // The debouncing listener drops a second click that arrives while one is still being handled,
    // so a quick double tap calls getCurrentVerifyCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCurrentVerifyCode();
      }
    });
    target.layoutCurrentPhone = Utils.findRequiredViewAsType(source, R.id.layout_current_phone, "field 'layoutCurrentPhone'", LinearLayout.class);
    target.etNewPhone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'etNewPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_verify_code, "field 'tvSendVerifyCode' and method 'getVerifyCode'");
    target.tvSendVerifyCode = Utils.castView(view, R.id.tv_send_verify_code, "field 'tvSendVerifyCode'", Button.class);
    sendVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerifyCode();
      }
    });
    target.layoutNext = Utils.findRequiredViewAsType(source, R.id.layout_next, "field 'layoutNext'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_contact_hotel_phone, "method 'onContactPhone'");
    contactHotelPhoneView = view;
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
    PhoneNumberAuthentificationFragment target = this.target;
    // A second unbind call fails here instead of touching views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCurrentPhone = null;
    target.etCurrentPhoneVerifyCode = null;
    target.tvGetCurrentVerifyCode = null;
    target.layoutCurrentPhone = null;
    target.etNewPhone = null;
    target.etVerifyCode = null;
    target.tvSendVerifyCode = null;
    target.layoutNext = null;

    // Listeners are cleared before the references are dropped, because afterwards these views can
    // no longer be reached.
    tvGetCurrentVerifyCodeView.setOnClickListener(null);
    tvGetCurrentVerifyCodeView = null;
    sendVerifyCodeView.setOnClickListener(null);
    sendVerifyCodeView = null;
    contactHotelPhoneView.setOnClickListener(null);
    contactHotelPhoneView = null;
  }
}
