/*
 * Follows each gesture from its down point and stops intercepting once the finger has moved
 * sideways more than both the touch slop and its vertical travel. Children that scroll
 * horizontally then keep the gesture; all other moves are left to the refresh layout's usual
 * interception.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新布局：手势以横向为主时不拦截，交给里面的 ViewPager / 轮播图左右滑动
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float startX;
    private float startY;
    // 本次手势已判定为横向滑动
    private boolean horizontalDragged;

    public VpSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The touch slop is scaled for screen density, and sideways movement within it never
        // counts as horizontal.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                horizontalDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal it stays so until up or cancel, even if it
                // later turns vertical.
                if (horizontalDragged) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                if (dx > touchSlop && dx > dy) {
                    horizontalDragged = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                horizontalDragged = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
