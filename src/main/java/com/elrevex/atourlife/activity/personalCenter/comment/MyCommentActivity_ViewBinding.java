/*
 * Binds MyCommentActivity's pager, tab strip and one LinearLayout to its fields after the base
 * binding has run. On unbind it clears those fields and then hands off to
 * BaseActivity_ViewBinding; a second unbind throws.
 */
package com.elrevex.atourlife.activity.personalCenter.comment;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class MyCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MyCommentActivity target;

    @UiThread
    public MyCommentActivity_ViewBinding(MyCommentActivity target) {
        // Uses the window's decor view as the search root, so the ids are found anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCommentActivity_ViewBinding(MyCommentActivity target, View source) {
        super(target, source);

        this.target = target;

        target.vPager = Utils.findRequiredViewAsType(source, R.id.vPager, "field 'vPager'", ViewPager.class);
        target.myBillAddressPerson = Utils.findRequiredViewAsType(source, R.id.my_bill_address_person, "field 'myBillAddressPerson'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    public void unbind() {
        MyCommentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released, which the null check above depends
        // on to reject a repeated call.
        this.target = null;

        target.vPager = null;
        target.myBillAddressPerson = null;
        target.tabLayout = null;

        super.unbind();
    }
}
