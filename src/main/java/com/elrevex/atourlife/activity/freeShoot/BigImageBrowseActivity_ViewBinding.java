/*
 * Connects BigImageBrowseActivity's big_image_view_pager field to the ViewPager in its layout, in
 * addition to the views the base activity binding handles. unbind clears that field before handing
 * over to the superclass, and a second call throws because the stored target is already null.
 */
package com.elrevex.atourlife.activity.freeShoot;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class BigImageBrowseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private BigImageBrowseActivity target;

    @UiThread
    public BigImageBrowseActivity_ViewBinding(BigImageBrowseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigImageBrowseActivity_ViewBinding(BigImageBrowseActivity target, View source) {
        // The base binding runs first, so the base activity's views are bound before this class's
        // field.
        super(target, source);

        this.target = target;

        target.big_image_view_pager = Utils.findRequiredViewAsType(source, R.id.big_image_view_pager, "field 'big_image_view_pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BigImageBrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field is cleared before super.unbind so both levels release their views.
        target.big_image_view_pager = null;

        super.unbind();
    }
}
