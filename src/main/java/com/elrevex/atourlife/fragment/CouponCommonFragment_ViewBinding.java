/*
 * Binds the list and swipe layout of CouponCommonFragment by id and nulls them on unbind, which is
 * when the fragment's null checks on swipeLayout apply. Unbinding a second time throws.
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

public class CouponCommonFragment_ViewBinding implements Unbinder {
  private CouponCommonFragment target;

  @UiThread
  public CouponCommonFragment_ViewBinding(CouponCommonFragment target, View source) {
    this.target = target;

    // Both views are required, so a missing id or a wrong type fails at bind time instead of
    // later.
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponCommonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeLayout = null;
  }
}
