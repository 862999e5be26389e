/*
 * Stand-in for CountdownView (cn.iwgang.countdownview), which no registry here serves:
 * only the members that the app uses.
 */
package cn.iwgang.countdownview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as "mm:ss", or "HH:mm:ss" while an hour or more is left (days count as
 * hours), and counts it down once a second. At zero it shows "00:00" and calls the end listener
 * once. start() restarts a running countdown; stop() ends it. The timer pauses while the view is
 * detached from its window and catches up when it is attached again.
 */
public class CountdownView extends TextView {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mEndTime;
    /** Started and not yet ended or stopped (a detached view keeps this and resumes on attach). */
    private boolean mRunning;
    private OnCountdownEndListener mOnCountdownEndListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long left = mEndTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                mRunning = false;
                allShowZero();
                if (mOnCountdownEndListener != null) {
                    mOnCountdownEndListener.onEnd(CountdownView.this);
                }
                return;
            }
            show(left);
            scheduleTick(left);
        }
    };

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }

    public CountdownView(Context context) {
        super(context);
    }

    /**
     * attrs reaches only TextView here; the library's view reads which time fields to show from
     * its attributes.
     */
    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Counts down from millisecond; does nothing when it is not positive. */
    public void start(long millisecond) {
        if (millisecond <= 0) {
            return;
        }
        stop();
        mRunning = true;
        mEndTime = SystemClock.elapsedRealtime() + millisecond;
        show(millisecond);
        scheduleTick(millisecond);
    }

    public void stop() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    public void allShowZero() {
        setText("00:00");
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        mOnCountdownEndListener = onCountdownEndListener;
    }

    /** Next tick when the shown second changes. */
    private void scheduleTick(long left) {
        long toNextSecond = left % 1000;
        mHandler.postDelayed(mTick, toNextSecond == 0 ? 1000 : toNextSecond);
    }

    /** Shows the whole seconds left, counting a started second as whole ("00:00" only at the end). */
    private void show(long left) {
        long seconds = (left + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            setText(String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs));
        } else {
            setText(String.format(Locale.US, "%02d:%02d", minutes, secs));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            mHandler.removeCallbacks(mTick);
            mTick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTick);
    }
}
