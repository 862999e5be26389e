/*
 * Binds SetPaymntPasswordActivity's password, code and send-button views and routes send-button
 * clicks to its onNext, after the base binding has bound its own views. The one-argument
 * constructor takes the window's decor view as the root, so the layout has to be set first. unbind
 * clears these fields and the listener, then calls the base unbind.
 */
package com.elrevex.atourlife.activity.personalCenter.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class SetPaymntPasswordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SetPaymntPasswordActivity target;

  private View sendVerifyCodeView;

  @UiThread
  public SetPaymntPasswordActivity_ViewBinding(SetPaymntPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPaymntPasswordActivity_ViewBinding(SetPaymntPasswordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    View view;
    // The view is looked up once and used for both the field and the listener; a missing id throws
    // with a message naming both.
    view = Utils.findRequiredView(source, R.id.tv_send_verify_code, "field 'tvSendVerifyCode' and method 'onNext'");
    target.tvSendVerifyCode = Utils.castView(view, R.id.tv_send_verify_code, "field 'tvSendVerifyCode'", Button.class);
    sendVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext();
      }
    });
  }

  @Override
  public void unbind() {
    SetPaymntPasswordActivity target = this.target;
    // Unbinding twice throws here, before the base unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPassword = null;
    target.etVerifyCode = null;
    target.tvSendVerifyCode = null;

    sendVerifyCodeView.setOnClickListener(null);
    sendVerifyCodeView = null;

    super.unbind();
  }
}
