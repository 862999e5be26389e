/*
 * Runs a countdown on a TextView. Each tick disables it and shows the seconds left, and onFinish
 * re-enables it with retry text.
 */
package com.elrevex.atourlife.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * 获取验证码按钮的倒计时：倒计时期间按钮不可点并显示剩余秒数，结束后恢复
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView button;

    public MyCountDownTimer(Context context, TextView button, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Adding 999 rounds up to whole seconds. For example, 59001 ms shows 60 and 1 ms shows 1,
        // so the text never reads 0 while counting.
        button.setText(String.format(Locale.CHINA, "%d秒后重新获取", (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setText("重新获取");
        button.setEnabled(true);
    }
}
