/*
 * Finds the list, root layout and refresh layout of HotelVoucherUnusedActivity under the given
 * root view and assigns them to its fields. It fails if any id is missing or the view has the
 * wrong type. unbind clears those three fields and then defers to the base binding; a second call
 * throws because target has already been cleared.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class HotelVoucherUnusedActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HotelVoucherUnusedActivity target;

    @UiThread
    public HotelVoucherUnusedActivity_ViewBinding(HotelVoucherUnusedActivity target) {
        // Defaults the root to the window's decor view, which requires the content view to be set
        // first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HotelVoucherUnusedActivity_ViewBinding(HotelVoucherUnusedActivity target, View source) {
        super(target, source);

        this.target = target;

        target.unusedList = Utils.findRequiredViewAsType(source, R.id.unused_list, "field 'unusedList'", RecyclerView.class);
        target.activityMyCouopnUnused = Utils.findRequiredViewAsType(source, R.id.activity_my_couopn_unused, "field 'activityMyCouopnUnused'", RelativeLayout.class);
        target.unusedLayout = Utils.findRequiredViewAsType(source, R.id.unused_layout, "field 'unusedLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HotelVoucherUnusedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.unusedList = null;
        target.activityMyCouopnUnused = null;
        target.unusedLayout = null;

        super.unbind();
    }
}
