/*
 * A ViewPager whose page changes never animate and whose swiping can be switched off. Both
 * setCurrentItem overloads force smoothScroll to false. setScrollable(false) makes both touch
 * methods return false without calling the ViewPager handlers, so swipes are ignored while page
 * changes from code still work.
 */
package com.elrevex.atourlife.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AtourViewPager extends ViewPager {
    private boolean scrollable = true;

    public void setScrollable(boolean val){
        this.scrollable=val;
    }

    public AtourViewPager(@NonNull Context context) {
        super(context);
    }

    public AtourViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event);
    }
}
