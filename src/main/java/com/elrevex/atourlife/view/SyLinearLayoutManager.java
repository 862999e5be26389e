/*
 * Measures every adapter item itself, so the list's size in its scroll direction is the sum of its
 * items plus padding, and across that direction it is the largest item. This lets it sit inside a
 * ScrollView without scrolling on its own.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可嵌在 ScrollView 中的线性布局管理器：测量时量出全部条目，列表按内容撑开高度（横向时撑开宽度）
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 关闭自动测量，测量交给下面的 onMeasure
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure override below instead of its own
        // auto-measure pass.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        // Every position is bound and measured, so the cost grows with the item count; with zero
        // items the size is padding only, checked against the minimums.
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int horizontalMargin = lp.leftMargin + lp.rightMargin;
            int verticalMargin = lp.topMargin + lp.bottomMargin;
            // 滚动方向上不限制条目的大小，另一方向按列表自身的测量要求
            int childWidthSpec = ViewGroup.getChildMeasureSpec(vertical ? widthSpec : unspecified,
                    getPaddingLeft() + getPaddingRight() + horizontalMargin, lp.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(vertical ? unspecified : heightSpec,
                    getPaddingTop() + getPaddingBottom() + verticalMargin, lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth() + horizontalMargin;
            int childHeight = child.getMeasuredHeight() + verticalMargin;
            if (vertical) {
                width = Math.max(width, childWidth);
                height += childHeight;
            } else {
                width += childWidth;
                height = Math.max(height, childHeight);
            }
            // Returns the view to the recycler so that layout can reuse it, instead of holding one
            // view per position.
            recycler.recycleView(child);
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // chooseSize keeps an EXACTLY spec, caps the size at an AT_MOST spec, and otherwise takes
        // the larger of the sum and the minimum; for example, three 100 px rows with 10 px top and
        // bottom padding under UNSPECIFIED give 320.
        setMeasuredDimension(chooseSize(widthSpec, width, getMinimumWidth()),
                chooseSize(heightSpec, height, getMinimumHeight()));
    }
}
