/*
 * Binds HotelVoucherFragment's list and swipe layout from the inflated view and clears them in
 * unbind(), which may run only once. A missing or mistyped view makes the constructor throw.
 */
package com.elrevex.atourlife.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class HotelVoucherFragment_ViewBinding implements Unbinder {
  private HotelVoucherFragment target;

  @UiThread
  public HotelVoucherFragment_ViewBinding(HotelVoucherFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target means unbind() already ran, so a second call throws instead of clearing again.
    HotelVoucherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeLayout = null;
  }
}
