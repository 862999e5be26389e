/*
 * Looks up FreeShootAllMessageActivity's RecyclerView and SwipeRefreshLayout by id and assigns
 * them to its fields, then nulls them on unbind. The one-argument constructor searches the
 * window's decor view.
 */
package com.elrevex.atourlife.activity.message;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class FreeShootAllMessageActivity_ViewBinding extends com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding {

    private com.elrevex.atourlife.activity.message.FreeShootAllMessageActivity target;

    @UiThread
    public FreeShootAllMessageActivity_ViewBinding(com.elrevex.atourlife.activity.message.FreeShootAllMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeShootAllMessageActivity_ViewBinding(com.elrevex.atourlife.activity.message.FreeShootAllMessageActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails if the layout lacks the id or holds another view type.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        com.elrevex.atourlife.activity.message.FreeShootAllMessageActivity target = this.target;
        // Unbinding twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.swipeLayout = null;

        super.unbind();
    }
}
