/*
 * Butter Knife binding for MyGiftUnusedActivity. The constructor first lets
 * BaseActivity_ViewBinding bind its own views. It then finds the coupon RecyclerView, the root
 * RelativeLayout and the SwipeRefreshLayout under the source view and assigns them to the
 * activity's package-visible fields. unbind nulls the same three fields and then delegates to the
 * base unbind. The activity's callbacks null-check unusedLayout because of this clearing.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class MyGiftUnusedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyGiftUnusedActivity target;

  @UiThread
  public MyGiftUnusedActivity_ViewBinding(MyGiftUnusedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyGiftUnusedActivity_ViewBinding(MyGiftUnusedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.unusedList = Utils.findRequiredViewAsType(source, R.id.unused_list, "field 'unusedList'", RecyclerView.class);
    target.activityMyCouopnUnused = Utils.findRequiredViewAsType(source, R.id.activity_my_couopn_unused, "field 'activityMyCouopnUnused'", RelativeLayout.class);
    target.unusedLayout = Utils.findRequiredViewAsType(source, R.id.unused_layout, "field 'unusedLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyGiftUnusedActivity target = this.target;
    // Clearing target on the first call makes any later unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unusedList = null;
    target.activityMyCouopnUnused = null;
    target.unusedLayout = null;

    super.unbind();
  }
}
