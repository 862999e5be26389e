/*
 * A linear layout manager with vertical scrolling switched off, so a nested list leaves vertical
 * drags to the list around it.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 不能竖向滚动的线性布局管理器：嵌在列表条目里的回复列表随外层列表一起滚动，自身全部展开
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
