/*
 * On message 1 the password change has succeeded: a toast is shown, LoginActivity is started, and
 * then TelvonoApplication.finishAllActivities is called.
 */
package com.telvono.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telvono.config.TelvonoApplication;

class InputPwdHandler extends Handler {
    
    final InputPwdActivity activity;
    
    InputPwdHandler(InputPwdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                Toast.makeText(activity.getApplicationContext(),
                        "密码修改成功",
                        Toast.LENGTH_SHORT).show();
                Intent loginIntent = new Intent(activity, LoginActivity.class);
                // The login screen is started before finishAllActivities is called.
                activity.startActivity(loginIntent);
                TelvonoApplication.finishAllActivities();
                break;
        }
    }
    
}
