/*
 * Binds GuideActivity's card, pager and indicator fields to views found under the given root, and
 * routes clicks on the bt view to its onClick through a debouncing listener. unbind reverses this:
 * it clears the fields and the click listener, then lets the base binding clean up. A second
 * unbind throws.
 */
package com.elrevex.atourlife.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;
import com.elrevex.atourlife.activity.base.BaseActivity_ViewBinding;

public class GuideActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GuideActivity target;

    private View btView;

    @UiThread
    public GuideActivity_ViewBinding(GuideActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GuideActivity_ViewBinding(final GuideActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt, "method 'onClick'");
        btView = view;
        // DebouncingOnClickListener ignores further clicks that arrive while one is being handled,
        // so a quick double tap should not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GuideActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before clearing the fields makes any later unbind hit the exception
        // above.
        this.target = null;

        target.cardView = null;
        target.viewPager = null;
        target.llIndicator = null;

        btView.setOnClickListener(null);
        btView = null;

        super.unbind();
    }
}
