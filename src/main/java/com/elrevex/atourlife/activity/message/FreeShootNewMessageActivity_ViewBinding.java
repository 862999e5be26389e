/*
 * Connects FreeShootNewMessageActivity's list and refresh-layout fields to their views by id, and
 * clears them on unbind.
 */
package com.elrevex.atourlife.activity.message;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class FreeShootNewMessageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FreeShootNewMessageActivity target;

    @UiThread
    public FreeShootNewMessageActivity_ViewBinding(FreeShootNewMessageActivity target) {
        // With no explicit source, views are looked up from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FreeShootNewMessageActivity_ViewBinding(FreeShootNewMessageActivity target, View source) {
        super(target, source);
        this.target = target;
        // A missing view or a view of the wrong type fails here with the field named in the
        // message.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FreeShootNewMessageActivity target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.swipeLayout = null;

        // The base binding clears the fields declared by BaseActivity.
        super.unbind();
    }
}
