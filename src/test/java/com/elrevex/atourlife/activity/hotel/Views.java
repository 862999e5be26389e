package com.elrevex.atourlife.activity.hotel;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.atourlife.RowTouch;

import java.util.ArrayList;
import java.util.List;

/** Finding, reading and tapping the views of a screen as a user sees them, for the hotel area's tests. */
public final class Views {
    private Views() {
    }

    /** Measures and lays the view out at a fixed size, so that list rows exist. */
    public static <T extends View> T layout(T view, int width, int height) {
        // EXACTLY specs fix the size regardless of content. A RecyclerView then binds only the
        // rows that fit in the height.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    /** The texts shown under the view, in tree order. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : RowTouch.findAll(root, TextView.class)) {
            // isShown also excludes views inside a hidden parent, so the result matches what a
            // user sees. Empty texts are dropped.
            if (view.isShown() && view.getText().length() > 0) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /** The shown text view with exactly that text. */
    public static TextView find(View root, String text) {
        View view = RowTouch.findText(root, text);
        if (view != null) {
            return (TextView) view;
        }
        // The failure message lists the texts that are shown, to see what was there instead.
        throw new AssertionError("no \"" + text + "\" in " + texts(root));
    }

    /** Taps the text as a user would: the click goes to the view or its nearest clickable parent. */
    public static void tap(View root, String text) {
        View target = find(root, text);
        // A label is often not clickable itself. Its row or button container holds the listener.
        while (!target.hasOnClickListeners()) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** A tap through touch events, for lists whose row clicks come from a touch listener. */
    public static void touch(ViewGroup list, View row) {
        int[] at = new int[2];
        int[] origin = new int[2];
        row.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Touch coordinates are relative to the list: the row's window position minus the list's,
        // plus half its size. A row at y=300 with height 200, in a list at y=100, gives y=300.
        float x = at[0] - origin[0] + row.getWidth() / 2f;
        float y = at[1] - origin[1] + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down, well under the usual long-press timeout, so the list sees a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
