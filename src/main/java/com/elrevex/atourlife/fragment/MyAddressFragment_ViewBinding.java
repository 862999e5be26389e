/*
 * Binds MyAddressFragment's list and swipe layout from the inflated view and clears them in
 * unbind(), which the fragment calls from onDestroyView. The constructor throws if either view is
 * missing or of another type.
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

public class MyAddressFragment_ViewBinding implements Unbinder {
  private MyAddressFragment target;

  @UiThread
  public MyAddressFragment_ViewBinding(MyAddressFragment target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind() throw rather
    // than clear the fields again.
    MyAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.swipeLayout = null;
  }
}
