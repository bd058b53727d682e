/*
 * While the timer runs, each tick blocks clicks and shows the seconds left. When it finishes, the
 * button gets back its normal text and accepts clicks again.
 */
package com.quarilia.mit_atrade.config;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * SMS code countdown on the send button: "已发送(n)" while running, then the button is usable
 * again.
 */
public final class TimeoutCount extends CountDownTimer {
    private final Button button;

    public TimeoutCount(long millisInFuture, long countDownInterval, Button button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division drops the fraction; 59,400 ms left shows as 59.
        button.setText("已发送(" + millisUntilFinished / 1000 + ")");
    }

    @Override
    public void onFinish() {
        button.setText("获取验证码");
        button.setClickable(true);
    }
}
