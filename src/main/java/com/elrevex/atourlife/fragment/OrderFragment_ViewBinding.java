/*
 * Binds OrderFragment's tab bar, pager, toolbar and status bar spacer from the inflated layout and
 * releases them again. The constructor looks up each view by id, casting the first three to their
 * widget types and keeping status_bar as a plain View. unbind sets all four fields back to null.
 * Every lookup is a required one, so the layout must contain all four ids or binding fails.
 */
package com.elrevex.atourlife.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    @UiThread
    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.all_main_toolbar, "field 'toolbar'", Toolbar.class);
        target.view = Utils.findRequiredView(source, R.id.status_bar, "field 'view'");
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderFragment target = this.target;
        // A second unbind call throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.toolbar = null;
        target.view = null;
    }
}
