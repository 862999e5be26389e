/*
 * Binds ImageBrowseActivity's pager field to the big_image_view_pager view under the given root,
 * which defaults to the window's decor view. It fails if that view is absent or is not a
 * ViewPager. unbind nulls the field and the stored target before the base cleanup, so a second
 * call throws.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class ImageBrowseActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ImageBrowseActivity target;

    @UiThread
    public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageBrowseActivity_ViewBinding(ImageBrowseActivity target, View source) {
        super(target, source);

        this.target = target;

        target.bigImageViewPager = Utils.findRequiredViewAsType(source, R.id.big_image_view_pager, "field 'bigImageViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ImageBrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bigImageViewPager = null;

        super.unbind();
    }
}
