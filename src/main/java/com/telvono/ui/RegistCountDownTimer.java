/*
 * Drives the countdown on the registration activity's send-code button. On each tick the button is
 * disabled and shows the whole seconds left in a smaller font. When time runs out it is re-enabled
 * with the "发送验证码" label at size 13.
 */
package com.telvono.ui;

import android.os.CountDownTimer;

/**
 * Regist countdown timer.
 * 
 */
class RegistCountDownTimer extends CountDownTimer {
    final RegistActivity activity;

    /**
     * Construct method.
     * 
     * @param act
     *            regist activity
     * @param millisInFuture
     *            count unit number
     * @param countDownInterval
     *            count down units
     */
    public RegistCountDownTimer(final RegistActivity act,
            final long millisInFuture, final long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = act;
    }

    @Override
    public void onFinish() {
        this.activity.getCodeButton.setTextSize(13);
        this.activity.getCodeButton.setText("发送验证码");
        this.activity.getCodeButton.setClickable(true);
    }

    @Override
    public void onTick(final long millisUntilFinished) {
        this.activity.getCodeButton.setClickable(false); // 设置按钮不可以点击
        this.activity.getCodeButton.setTextSize(10);
        // Integer division truncates, so 59,500 ms remaining shows "59秒后重新获取".
        this.activity.getCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }
}
