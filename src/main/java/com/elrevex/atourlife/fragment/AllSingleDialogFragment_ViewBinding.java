/*
 * Binds the three text views of AllSingleDialogFragment from the inflated layout by id and clears
 * them again on unbind. The constructor fills the target's fields, and unbind nulls them and drops
 * the target, so unbinding can succeed only once.
 */
package com.elrevex.atourlife.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class AllSingleDialogFragment_ViewBinding implements Unbinder {
  private AllSingleDialogFragment target;

  @UiThread
  public AllSingleDialogFragment_ViewBinding(AllSingleDialogFragment target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; the quoted field name appears in the
    // failure message when it is missing.
    target.tv_single_operation_dialog_title = Utils.findRequiredViewAsType(source, R.id.tv_single_operation_dialog_title, "field 'tv_single_operation_dialog_title'", TextView.class);
    target.tv_single_operation_dialog_message = Utils.findRequiredViewAsType(source, R.id.tv_single_operation_dialog_message, "field 'tv_single_operation_dialog_message'", TextView.class);
    target.tv_single_operation_dialog_confirm = Utils.findRequiredViewAsType(source, R.id.tv_single_operation_dialog_confirm, "field 'tv_single_operation_dialog_confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllSingleDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_single_operation_dialog_title = null;
    target.tv_single_operation_dialog_message = null;
    target.tv_single_operation_dialog_confirm = null;
  }
}
