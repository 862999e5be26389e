/*
 * A grid layout manager with vertical scrolling switched off, so the grid does not take vertical
 * drags and an enclosing list scrolls instead.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 不能竖向滚动的网格布局管理器：嵌在列表条目里的图片网格随外层列表一起滚动，自身全部展开
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
