/*
 * Connects OperationDialog's annotated fields to views in its window and routes clicks on both
 * buttons to onViewClicked; unbind reverses this. The one-argument constructor resolves views from
 * the dialog's decor view, so it must run after setContentView. Every lookup is required: a
 * missing id or a view of another type throws instead of leaving a field null.
 */
package com.elrevex.atourlife.activity.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elrevex.atourlife.R;

public class OperationDialog_ViewBinding implements Unbinder {
    private OperationDialog target;

    /**
     * Kept so unbind can still remove the click listener after the dialog's fields are cleared.
     */
    private View buttonLeftView;

    private View buttonRightView;

    @UiThread
    public OperationDialog_ViewBinding(OperationDialog target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public OperationDialog_ViewBinding(final OperationDialog target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.button_left, "field 'mTvBtnLeft' and method 'onViewClicked'");
        target.mTvBtnLeft = Utils.castView(view, R.id.button_left, "field 'mTvBtnLeft'", TextView.class);
        buttonLeftView = view;
        // Clicks pass through a debouncing wrapper, so a rapid repeat tap does not call
        // onViewClicked a second time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_right, "field 'mTvBtnRight' and method 'onViewClicked'");
        target.mTvBtnRight = Utils.castView(view, R.id.button_right, "field 'mTvBtnRight'", TextView.class);
        buttonRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OperationDialog target = this.target;
        // Unbinding is allowed only once; a second call throws because target was set to null by
        // the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        target.tvContent = null;
        target.mTvBtnLeft = null;
        target.mTvBtnRight = null;
        target.mLlContainer = null;
        buttonLeftView.setOnClickListener(null);
        buttonLeftView = null;
        buttonRightView.setOnClickListener(null);
        buttonRightView = null;
    }
}
