package com.elrevex.atourlife;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.atourlife.activity.hotel.Views;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Touches on list rows, as a finger gives them to a list's item-touch listeners, and taps on views
 * found by their text.
 */
public final class RowTouch {
    private RowTouch() {
    }

    /**
     * Lays the screen out now, at its display's size as the window's own layout passes do, so that
     * lists have rows where a later pass leaves them.
     */
    public static void layout(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Uses the display's real size rather than a fixed one.
        Views.layout(activity.getWindow().getDecorView(), metrics.widthPixels, metrics.heightPixels);
    }

    /** The row of the list at that adapter position (headers count). */
    public static View row(RecyclerView list, int position) {
        // Only rows that are laid out are found. Otherwise the test fails and reports the item
        // count.
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) {
            fail("no row at " + position + " of " + list.getAdapter().getItemCount());
        }
        return row;
    }

    /** A tap on the middle of the view inside a row of the list. */
    public static void tap(RecyclerView list, View target) {
        // A short hold, far below a long press.
        touch(list, target, 50);
    }

    /** A press on the view inside a row of the list, held until it counts as a long press. */
    public static void longPress(RecyclerView list, View target) {
        // GestureDetector schedules a long press at tap timeout + long-press timeout after down,
        // so the hold covers both plus a 100ms margin.
        touch(list, target, ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100);
    }

    private static void touch(RecyclerView list, View target, long hold) {
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        list.offsetDescendantRectToMyCoords(target, rect);
        float x = rect.exactCenterX();
        float y = rect.exactCenterY();
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        list.dispatchTouchEvent(event);
        // Advances looper time so the callbacks timed from down run before the up event. The up
        // time is read afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold));
        event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown view of the dialog whose text is that. */
    public static void tapText(Dialog dialog, String text) {
        // a dialog's views are attached to its window only once the main looper has run
        shadowOf(Looper.getMainLooper()).idle();
        View view = findText(dialog.getWindow().getDecorView(), text);
        if (view == null) {
            fail("no \"" + text + "\" in the dialog");
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under the root whose text is that, or null. */
    public static View findText(View root, String text) {
        for (TextView view : findAll(root, TextView.class)) {
            // contentEquals compares against any CharSequence, spans included. Views not shown are
            // skipped, so the first shown match wins.
            if (view.isShown() && text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    /** The first view of that type under the root, in layout order, or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        List<T> found = findAll(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The views of that type under the root, in layout order. */
    public static <T extends View> List<T> findAll(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself counts, and children are visited depth-first in child order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                found.addAll(findAll(group.getChildAt(i), type));
            }
        }
        return found;
    }
}
