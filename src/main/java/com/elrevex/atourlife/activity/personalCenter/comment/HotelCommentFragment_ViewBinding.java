/*
 * Binds the two views HotelCommentFragment needs from its inflated layout and clears them again on
 * unbind. A missing id or a wrong widget type fails at bind time, and a second unbind throws.
 */
package com.elrevex.atourlife.activity.personalCenter.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class HotelCommentFragment_ViewBinding implements Unbinder {
    private HotelCommentFragment target;

    @UiThread
    public HotelCommentFragment_ViewBinding(HotelCommentFragment target, View source) {
        this.target = target;

        // The source is the fragment's inflated root view, so the ids are looked up only within
        // the fragment's layout.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HotelCommentFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvList = null;
        target.swipeLayout = null;
    }
}
