/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * A dialog whose content sits at the bottom of the screen, full width. animateView (the view
 * behind that the library zooms as a cosmetic effect) is accepted and not used; the app passes null.
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mGravity = Gravity.BOTTOM;
        widthScale(1);
    }
}
