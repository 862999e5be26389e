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
import com.elrevex.atourlife.activity.hotel.Views;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Lays out a screen and touches the rows of its lists as a finger would (for the lists' touch listeners), and clicks. */
public final class RowTaps {
    private RowTaps() {
    }

    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View root) {
        // Always 1080x1920, whatever the display size.
        Views.layout(root, 1080, 1920);
    }

    /**
     * Clicks a view once its window has been laid out: a ButterKnife click on a view that is not yet
     * attached would never re-enable ButterKnife's clicks.
     */
    public static void click(View view) {
        // Waits at most 50 × 20ms = 1s of looper time, then clicks anyway.
        for (int i = 0; i < 50 && !view.isAttachedToWindow(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row that shows the item at this data position (after the adapter's headers). */
    public static View row(RecyclerView list, int dataPosition) {
        // Adapter positions count BaseQuickAdapter's headers, so they are added here. For example,
        // data position 0 with one header is adapter position 1.
        int headers = list.getAdapter() instanceof BaseQuickAdapter ? ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() : 0;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(dataPosition + headers);
        // Null when that row is not laid out.
        return holder == null ? null : holder.itemView;
    }

    /** Taps the row of that data position. */
    public static void tap(RecyclerView list, int dataPosition) {
        touch(list, dataPosition, 0, false);
    }

    /** Taps the view of that id in the row of that data position. */
    public static void tap(RecyclerView list, int dataPosition, int childId) {
        touch(list, dataPosition, childId, false);
    }

    public static void longPress(RecyclerView list, int dataPosition) {
        touch(list, dataPosition, 0, true);
    }

    private static void touch(RecyclerView list, int dataPosition, int childId, boolean hold) {
        // apart from the last touch (never a double tap), on the rows as laid out now
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
        layout(list.getRootView());
        View row = row(list, dataPosition);
        // childId 0 means the row itself. A row that is not laid out makes this throw.
        View target = childId == 0 ? row : row.findViewById(childId);
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        // Converts the target's bounds into the list's coordinates, so the touch lands on its
        // centre.
        list.offsetDescendantRectToMyCoords(target, rect);
        long up = SystemClock.uptimeMillis();
        // a long press went down long enough ago for the long press to be due
        long down = hold ? up - 2L * ViewConfiguration.getLongPressTimeout() : up;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        if (hold) {
            // Idling between down and up runs the long-press callback the down event posted.
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
    }
}
