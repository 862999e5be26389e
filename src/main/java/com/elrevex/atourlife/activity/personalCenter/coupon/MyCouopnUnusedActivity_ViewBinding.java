/*
 * Looks up the three views MyCouopnUnusedActivity needs by id when constructed and assigns them to
 * its fields, and unbind clears them. Every lookup is required, so a missing id or a wrong view
 * class fails during construction rather than later in init.
 */
package com.elrevex.atourlife.activity.personalCenter.coupon;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class MyCouopnUnusedActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MyCouopnUnusedActivity target;

  @UiThread
  public MyCouopnUnusedActivity_ViewBinding(MyCouopnUnusedActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCouopnUnusedActivity_ViewBinding(MyCouopnUnusedActivity target, View source) {
    super(target, source);

    this.target = target;

    target.unusedList = Utils.findRequiredViewAsType(source, R.id.unused_list, "field 'unusedList'", RecyclerView.class);
    target.activityMyCouopnUnused = Utils.findRequiredViewAsType(source, R.id.activity_my_couopn_unused, "field 'activityMyCouopnUnused'", RelativeLayout.class);
    target.unusedLayout = Utils.findRequiredViewAsType(source, R.id.unused_layout, "field 'unusedLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCouopnUnusedActivity target = this.target;
    // Guards against a second unbind. target is cleared first, then each field, then the base
    // class unbinds its own views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unusedList = null;
    target.activityMyCouopnUnused = null;
    target.unusedLayout = null;

    super.unbind();
  }
}
