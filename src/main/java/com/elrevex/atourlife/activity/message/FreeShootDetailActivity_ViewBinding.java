/*
 * Looks up FreeShootDetailActivity's RecyclerView and SwipeRefreshLayout by id, assigns them to
 * its fields and nulls them on unbind. The one-argument constructor uses the window's decor view
 * as the search root.
 */
package com.elrevex.atourlife.activity.message;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class FreeShootDetailActivity_ViewBinding extends com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding {

    private com.elrevex.atourlife.activity.message.FreeShootDetailActivity target;

    @UiThread
    public FreeShootDetailActivity_ViewBinding(com.elrevex.atourlife.activity.message.FreeShootDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeShootDetailActivity_ViewBinding(com.elrevex.atourlife.activity.message.FreeShootDetailActivity target, View source) {
        super(target, source);
        this.target = target;
        // Fails if the layout lacks rv_list or holds another view type under that id.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        com.elrevex.atourlife.activity.message.FreeShootDetailActivity target = this.target;
        // Unbinding twice throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.swipeLayout = null;

        super.unbind();
    }
}
