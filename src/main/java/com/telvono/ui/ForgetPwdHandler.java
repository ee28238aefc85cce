/*
 * Main-thread handler for the forgotten-password flow. Message 1 starts the activity's resend
 * countdown. Message 2 opens InputPwdActivity with the phone and code captured by
 * ForgetPwdButtonListener. Other codes are ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class ForgetPwdHandler extends Handler {
    final ForgetPwdActivity activity;

    ForgetPwdHandler(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {
                activity.countDownTimer.start();
                break;
            }
            case 2: {
                // These values come from the activity fields, so they are the ones saved at the
                // last right-button press.
                Intent intent = new Intent(activity, InputPwdActivity.class);
                intent.putExtra("phone", activity.phoneNumber);
                intent.putExtra("code", activity.savedCode);
                activity.startActivity(intent);
                break;
            }
        }
    }
}
