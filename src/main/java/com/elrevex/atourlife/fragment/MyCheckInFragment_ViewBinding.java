/*
 * Binds MyCheckInFragment's list and refresh layout from the inflated view, failing fast if an id
 * is missing or has the wrong type. unbind later nulls those fields and the stored target.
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

public class MyCheckInFragment_ViewBinding implements Unbinder {
	private MyCheckInFragment target;

	@UiThread
	public MyCheckInFragment_ViewBinding(MyCheckInFragment target, View source) {
		this.target = target;

		target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyCheckInFragment target = this.target;
		// A null target means unbind already ran, so a second call throws instead of passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rvList = null;
		target.swipeLayout = null;
	}
}
