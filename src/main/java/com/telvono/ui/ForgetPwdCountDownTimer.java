/*
 * Countdown for the send-code button. Each tick disables the button and shows the remaining whole
 * seconds in smaller text. Finishing restores the original label, text size and clickability.
 */
package com.telvono.ui;

import android.os.CountDownTimer;

class ForgetPwdCountDownTimer extends CountDownTimer {
    final ForgetPwdActivity activity;

    public ForgetPwdCountDownTimer(ForgetPwdActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setTextSize(13);
        activity.sendCodeButton.setText("发送验证码");
        activity.sendCodeButton.setClickable(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.sendCodeButton.setClickable(false);
        activity.sendCodeButton.setTextSize(10);
        // Integer division truncates, so 59900 ms remaining shows as 59 seconds.
        activity.sendCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }
}
