/*
 * Stand-in for FlycoAnimation (com.flyco.animation), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/** Drops the view in from above with a small bounce. */
public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -dp(view, 250), dp(view, 30), -dp(view, 10), 0));
    }
}
