/*
 * Frame that shows one content child at a time, swapping between a caller's view and a progress
 * overlay that is built on first use and fills the frame. All children are removed when the view
 * leaves the window.
 */
package com.elrevex.atourlife.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elrevex.atourlife.R;

public class ContentLoadingView extends FrameLayout {

    private AppProgressView mProgressView;

    public ContentLoadingView(Context context) {
        super(context);
    }

    public ContentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only when the progress view exists and is the last, topmost child. After setContentView
     * it is also the only child.
     */
    public boolean isShowLoading() {
        return mProgressView != null && getChildCount() > 0 && indexOfChild(mProgressView) == (getChildCount() - 1);
    }

    public void setContentViewLoading() {
        // The overlay is built once and reused on later calls.
        if (mProgressView == null) {
            mProgressView = new AppProgressView(getContext());
            mProgressView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            mProgressView.setBackgroundResource(R.color.color_f3f3f3);
            mProgressView.setClickable(true);//拦截点击事件
        }
        setContentView(mProgressView);
    }

    public void setContentNoView() {
        removeAllViews();
    }

    public void setContentView(View view) {
        if (view == null) {
            return;
        }
        // Skips the rebuild when the view is already the sole child, so calling
        // setContentViewLoading twice in a row does not detach and re-add the overlay.
        if (view.getParent() == this && getChildCount() == 1) {
            return;
        }
        removeAllViews();
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setContentNoView();
    }

}
