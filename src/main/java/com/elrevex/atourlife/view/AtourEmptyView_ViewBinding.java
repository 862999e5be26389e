/*
 * Fills AtourEmptyView's icon and message fields by looking up the required views by id and type.
 * unbind nulls those fields again and can run only once.
 */
package com.elrevex.atourlife.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class AtourEmptyView_ViewBinding implements Unbinder {
  private AtourEmptyView target;

  @UiThread
  public AtourEmptyView_ViewBinding(AtourEmptyView target) {
    // With no separate source, the target view itself is searched.
    this(target, target);
  }

  @UiThread
  public AtourEmptyView_ViewBinding(AtourEmptyView target, View source) {
    this.target = target;

    target.ivError = Utils.findRequiredViewAsType(source, R.id.iv_error, "field 'ivError'", ImageView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.tv_error_msg, "field 'tvErrorMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtourEmptyView target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivError = null;
    target.tvErrorMsg = null;
  }
}
