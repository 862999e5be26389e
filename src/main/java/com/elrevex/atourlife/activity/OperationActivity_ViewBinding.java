/*
 * Butter Knife binding for OperationActivity. The constructor lets the base binding bind first,
 * then finds the start image and the countdown text under the source view and stores them in the
 * activity. unbind nulls both fields before the base unbind. The activity's countdown runnable
 * null-checks operationCountDown because of this clearing.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class OperationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OperationActivity target;

  @UiThread
  public OperationActivity_ViewBinding(OperationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OperationActivity_ViewBinding(OperationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imageOperation = Utils.findRequiredViewAsType(source, R.id.image_operation, "field 'imageOperation'", ImageView.class);
    target.operationCountDown = Utils.findRequiredViewAsType(source, R.id.operation_count_down, "field 'operationCountDown'", TextView.class);
  }

  @Override
  public void unbind() {
    OperationActivity target = this.target;
    // Clearing target on the first call makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageOperation = null;
    target.operationCountDown = null;

    super.unbind();
  }
}
