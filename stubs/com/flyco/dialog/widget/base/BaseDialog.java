/*
 * Stand-in for FlycoDialog (com.flyco.dialog), which no registry here serves:
 * only the members that the app uses.
 */
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.flyco.animation.BaseAnimatorSet;

/**
 * A dialog whose content comes from {@link #onCreateView()} (called once, when the dialog is first
 * shown). The window fills the screen with a dim; the content sits in the middle (or at the
 * bottom, see {@link BottomBaseDialog}) at widthScale of the screen width. Each show() calls
 * {@link #setUiBeforShow()} once the content exists, then plays the show animation.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    /** Fills the window; a click on it (outside the content) cancels when allowed. */
    protected LinearLayout mLlTop;
    /** Holds the view made by onCreateView(). */
    protected LinearLayout mLlControlHeight;
    protected int mGravity = Gravity.CENTER;
    private float mWidthScale = 1;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mDismissing;
    private boolean mCancelOnTouchOutside = true;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /** Makes the dialog's content; called once, on the first show(). */
    public abstract View onCreateView();

    /** Fills the content's views; called on every show(), after the content exists. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlTop = new LinearLayout(getContext());
        mLlTop.setGravity(mGravity);
        mLlControlHeight = new LinearLayout(getContext());
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        mLlControlHeight.setClickable(true);
        mLlControlHeight.addView(onCreateView());
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale);
        mLlTop.addView(mLlControlHeight, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlTop.setOnClickListener(v -> {
            if (mCancelOnTouchOutside) {
                cancel();
            }
        });
        setContentView(mLlTop, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void show() {
        super.show();
        mDismissing = false;
        setUiBeforShow();
        if (mShowAnim != null) {
            mShowAnim.playOn(mLlControlHeight);
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mLlControlHeight == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.playOn(mLlControlHeight, super::dismiss);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancelOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    /** Content width as a share of the screen width (read when the content is first built). */
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return self();
    }

    /** Animation played on the content each time the dialog shows (null = none). */
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return self();
    }

    /** Animation played on the content before the dialog goes away (null = none). */
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return self();
    }

    protected int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }
}
