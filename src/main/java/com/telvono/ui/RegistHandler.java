/*
 * Handles registration request results. What 1 starts the send-code countdown. What 2 shows a
 * success toast, opens LoginActivity and finishes the registration screen. Other values are
 * ignored.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Regist handler.
 * 
 */
class RegistHandler extends Handler {
    final RegistActivity activity;

    RegistHandler(final RegistActivity act) {
        this.activity = act;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            this.activity.countdownTimer.start();
            break;

        case 2:
            Toast.makeText(this.activity.getApplicationContext(), "注册成功",
                    Toast.LENGTH_SHORT).show();
            final Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
            // Finishing removes the registration screen from the back stack, so pressing back from
            // login does not return here.
            this.activity.finish();
        default:
            break;
        }
    }
}
