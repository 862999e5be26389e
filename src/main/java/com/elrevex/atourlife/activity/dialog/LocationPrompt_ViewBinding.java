/*
 * ButterKnife binding for LocationPrompt. It looks up the message and confirm text views and
 * routes confirm clicks to OnClic with the clicked view. unbind nulls both fields and removes the
 * listener. Only the constructor that takes an explicit source view exists.
 */
package com.elrevex.atourlife.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class LocationPrompt_ViewBinding implements Unbinder {
  private LocationPrompt target;

  private View tvSingleOperationDialogConfirmView;

  @UiThread
  public LocationPrompt_ViewBinding(LocationPrompt target, View source) {
    this.target = target;

    View view;
    target.tvSingleOperationDialogMessage = Utils.findRequiredViewAsType(source, R.id.tv_single_operation_dialog_message, "field 'tvSingleOperationDialogMessage'", TextView.class);
    // The confirm view is both a field and a click target, so it is found once and then cast to
    // TextView. castView throws if it is not one.
    view = Utils.findRequiredView(source, R.id.tv_single_operation_dialog_confirm, "field 'tvSingleOperationDialogConfirm' and method 'OnClic'");
    target.tvSingleOperationDialogConfirm = Utils.castView(view, R.id.tv_single_operation_dialog_confirm, "field 'tvSingleOperationDialogConfirm'", TextView.class);
    tvSingleOperationDialogConfirmView = view;
    // Debounced so rapid repeat taps are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClic(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPrompt target = this.target;
    // Throws on a second unbind.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvSingleOperationDialogMessage = null;
    target.tvSingleOperationDialogConfirm = null;

    tvSingleOperationDialogConfirmView.setOnClickListener(null);
    tvSingleOperationDialogConfirmView = null;
  }
}
