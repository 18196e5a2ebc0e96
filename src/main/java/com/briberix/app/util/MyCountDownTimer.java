/*
 * Shows a per-second countdown on a TextView, keeping the view disabled while counting and
 * re-enabling it with a retry label when done.
 */
package com.briberix.app.util;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountDownTimer extends CountDownTimer {

    private TextView mTextView;



    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Integer division truncates, so 59500 ms remaining shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取验证码");
        mTextView.getBackground().setAlpha(255);
        mTextView.setEnabled(true);
    }
}
