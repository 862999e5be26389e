/*
 * Reports focus at all times, so a marquee set on this TextView keeps scrolling even while another
 * view holds the real focus.
 */
package com.elrevex.atourlife.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 永远处于滚动状态的TextView
 */
public class AlwaysMarqueeTextView  extends AppCompatTextView {

    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while it reports focus, so returning true keeps it
        // running.
        return true;
    }
}
