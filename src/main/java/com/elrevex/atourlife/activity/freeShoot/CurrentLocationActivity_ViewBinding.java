/*
 * Fills CurrentLocationActivity's rvList with the required RecyclerView whose id is rv_list, and
 * leaves the rest to the base binding. The one-argument constructor searches the window's decor
 * view. unbind nulls rvList and throws IllegalStateException on a second call before passing on to
 * the base unbind.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class CurrentLocationActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CurrentLocationActivity target;

  @UiThread
  public CurrentLocationActivity_ViewBinding(CurrentLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurrentLocationActivity_ViewBinding(CurrentLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the view is missing or is not a RecyclerView, naming the
    // field in its message.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CurrentLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind reaches the exception above.
    this.target = null;

    target.rvList = null;

    super.unbind();
  }
}
