package com.elrevex.atourlife.activity.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * The base screen binds its title bar itself, so its binding holds no views; the screens' bindings
 * extend it.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, so holders must drop the unbinder after use, as
    // BaseActivity.onDestroy does.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
