/*
 * Binds NickNameDialog's nickname field and confirm text view, sending confirm clicks to onSave.
 * unbind nulls both fields and removes that listener. It is built from the fragment and its
 * inflated view.
 */
package com.elrevex.atourlife.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class NickNameDialog_ViewBinding implements Unbinder {
  private NickNameDialog target;

  private View tvConfirmView;

  @UiThread
  public NickNameDialog_ViewBinding(NickNameDialog target, View source) {
    this.target = target;

    View view;
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
    // Confirm is both a field and the click target, so the view is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onSave'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Debounced so rapid repeat taps on confirm are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NickNameDialog target = this.target;
    // A second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etNickname = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
