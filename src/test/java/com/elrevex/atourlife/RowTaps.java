package com.elrevex.atourlife;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Lays out a screen and touches the rows of its lists as a finger would (for the lists' touch listeners). */
public final class RowTaps {
    private RowTaps() {
    }

    public static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    /** The row that shows the item at this data position (after the adapter's headers). */
    public static View row(RecyclerView list, int dataPosition) {
        int headers = list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() : 0;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(dataPosition + headers);
        return holder == null ? null : holder.itemView;
    }

    public static void tap(RecyclerView list, View target) {
        touch(list, target, 0);
    }

    public static void longPress(RecyclerView list, View target) {
        touch(list, target, ViewConfiguration.getLongPressTimeout() + 100);
    }

    private static void touch(RecyclerView list, View target, long holdMillis) {
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        list.offsetDescendantRectToMyCoords(target, rect);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        if (holdMillis > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        }
        long up = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
    }
}
