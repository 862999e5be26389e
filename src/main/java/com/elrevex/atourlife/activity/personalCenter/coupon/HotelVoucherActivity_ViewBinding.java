/*
 * Connects HotelVoucherActivity's rvList and swipeLayout fields to their views by id when
 * constructed, and clears them again on unbind.
 */
package com.elrevex.atourlife.activity.personalCenter.coupon;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class HotelVoucherActivity_ViewBinding extends BaseActivity_ViewBinding {
  private HotelVoucherActivity target;

  @UiThread
  public HotelVoucherActivity_ViewBinding(HotelVoucherActivity target) {
    // The single-argument form searches the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelVoucherActivity_ViewBinding(HotelVoucherActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HotelVoucherActivity target = this.target;
    // A second unbind fails fast instead of clearing twice; target is nulled before the fields, so
    // the check holds on the next call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeLayout = null;

    super.unbind();
  }
}
