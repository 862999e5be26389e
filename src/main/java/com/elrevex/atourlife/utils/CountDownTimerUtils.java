/*
 * Wraps one CountDownTimer whose callbacks forward to the two listeners. The listeners are read on
 * every callback, so they can be set or replaced even while the timer is running. The setters
 * return this for chaining, so a typical use is new, setOnTickListener, setOnFinishListener,
 * start.
 */
package com.elrevex.atourlife.utils;

import android.os.CountDownTimer;

/**
 * 倒计时：每次回调剩余秒数，结束时回调 onFinish
 */
public class CountDownTimerUtils {

    public interface OnTickListener {
        void onTick(long seconds);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private final CountDownTimer timer;
    private OnTickListener onTickListener;
    private OnFinishListener onFinishListener;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onTickListener != null) {
                    // Rounds up to whole seconds, so 59001 ms shows 60 and 1 ms shows 1; a tick
                    // never reports 0, which is left to onFinish.
                    onTickListener.onTick((millisUntilFinished + 999) / 1000);
                }
            }

            @Override
            public void onFinish() {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        };
    }

    public CountDownTimerUtils setOnTickListener(OnTickListener listener) {
        this.onTickListener = listener;
        return this;
    }

    public CountDownTimerUtils setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
        return this;
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        // Stops further ticks without calling onFinish.
        timer.cancel();
    }
}
