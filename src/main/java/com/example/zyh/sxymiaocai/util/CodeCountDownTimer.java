/*
 * Counts down on a TextView. Each tick disables it and shows the remaining whole seconds, and at
 * the end it re-enables it and restores a finish text. Factory methods build the timer, and the
 * caller must still call start.
 */
package com.example.zyh.sxymiaocai.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中显示剩余秒数且不可点击，结束后恢复文字
 */
public class CodeCountDownTimer extends CountDownTimer {

    private final TextView view;
    private final String finishText;

    private CodeCountDownTimer(long millisInFuture, long countDownInterval, TextView view, String finishText) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.finishText = finishText;
    }

    public static CodeCountDownTimer getInstance(long millisInFuture, long countDownInterval, TextView view) {
        // The current label is captured when the timer is created, so the text shown before
        // starting comes back when it finishes.
        return getInstance(millisInFuture, countDownInterval, view, view.getText().toString());
    }

    public static CodeCountDownTimer getInstance(long millisInFuture, long countDownInterval, TextView view, String finishText) {
        return new CodeCountDownTimer(millisInFuture, countDownInterval, view, finishText);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabling on every tick keeps the view unclickable for the whole countdown.
        view.setEnabled(false);
        // Integer division truncates, so 59800 ms left shows 59秒.
        view.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        view.setEnabled(true);
        view.setText(finishText);
    }
}
