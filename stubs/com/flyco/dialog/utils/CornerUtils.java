/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.dialog.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** Rounded backgrounds for dialogs and their buttons. */
public class CornerUtils {

    /** A plain background of bgColor with all corners rounded by radius (px). */
    public static Drawable cornerDrawable(int bgColor, float radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        bg.setColor(bgColor);
        return bg;
    }

    /**
     * A pressed/normal background for a button at the bottom of a dialog. position: 0 = left button
     * (bottom-left corner rounded), 1 = right button (bottom-right), -1 = single button (both
     * bottom corners), -2 = all corners, anything else = no rounded corner.
     */
    public static StateListDrawable btnSelector(float radius, int normalColor, int pressColor, int position) {
        float[] radii;
        if (position == 0) {
            radii = new float[]{0, 0, 0, 0, 0, 0, radius, radius};
        } else if (position == 1) {
            radii = new float[]{0, 0, 0, 0, radius, radius, 0, 0};
        } else if (position == -1) {
            radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        } else if (position == -2) {
            radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        } else {
            radii = new float[8];
        }
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, cornerDrawable(pressColor, radii));
        bg.addState(new int[]{}, cornerDrawable(normalColor, radii));
        return bg;
    }

    private static Drawable cornerDrawable(int bgColor, float[] radii) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadii(radii);
        bg.setColor(bgColor);
        return bg;
    }
}
