/*
 * Binds SelectUseCouponActivity's coupon RecyclerView and its selected-count TextView by looking
 * both up in the source view and writing them into the activity's fields. The parent binding
 * handles the base activity's views. unbind clears both fields before calling the parent's unbind.
 */
package com.elrevex.atourlife.activity.order;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

/**
 * Binds the coupon list and the selected-count text of SelectUseCouponActivity, and clears both on
 * unbind.
 */
public class SelectUseCouponActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SelectUseCouponActivity target;

  @UiThread
  public SelectUseCouponActivity_ViewBinding(SelectUseCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectUseCouponActivity_ViewBinding(SelectUseCouponActivity target, View source) {
    // The base activity's views are bound first by the parent constructor, before this class binds
    // its own two fields.
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch fails at bind time.
    target.selectCouponNumber = Utils.findRequiredViewAsType(source, R.id.select_coupon_number, "field 'selectCouponNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectUseCouponActivity target = this.target;
    // A second unbind throws; the local copy of the target lets this class clear the activity's
    // fields after the member is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.selectCouponNumber = null;

    super.unbind();
  }
}
