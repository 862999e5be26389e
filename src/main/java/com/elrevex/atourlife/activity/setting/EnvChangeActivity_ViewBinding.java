/*
 * Connects EnvChangeActivity's RecyclerView field to the rv_list view, and clears the field again
 * on unbind.
 */
package com.elrevex.atourlife.activity.setting;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class EnvChangeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private EnvChangeActivity target;

  @UiThread
  public EnvChangeActivity_ViewBinding(EnvChangeActivity target) {
    // When no root is given, the view is looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvChangeActivity_ViewBinding(EnvChangeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EnvChangeActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    super.unbind();
  }
}
