/*
 * Stand-in for FlycoAnimation (com.flyco.animation), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

/** A set of property animations played on one view (a dialog's content). */
public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet;

    /** Fills {@link #animatorSet} with the animations for the view. */
    public abstract void setAnimation(View view);

    public void playOn(View view) {
        playOn(view, null);
    }

    /** Plays the animation on the view; endAction (may be null) runs when it ends. */
    public void playOn(View view, final Runnable endAction) {
        reset(view);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (endAction != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        animatorSet.start();
    }

    protected float dp(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }

    private static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
    }
}
