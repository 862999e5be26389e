/*
 * Binds MyInvoiceFragment's list and refresh views from the inflated layout and clears them again.
 * The constructor looks up rv_list and swipeLayout by id and assigns them to the fragment's
 * fields. unbind sets both back to null, so the fragment must not touch them after onDestroyView.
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

public class MyInvoiceFragment_ViewBinding implements Unbinder {
    private MyInvoiceFragment target;

    @UiThread
    public MyInvoiceFragment_ViewBinding(MyInvoiceFragment target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyInvoiceFragment target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.swipeLayout = null;
    }
}
