/*
 * Action-bar handler for the forgotten-password screen. The right button reads the trimmed phone
 * and code inputs into the activity's fields and shows a toast for whichever one is empty. When
 * both are filled, it starts the account request, whose reply goes to smsHandler. The back button
 * closes the screen.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.ActionBarHelper;

class ForgetPwdButtonListener extends ActionBarHelper {
    final ForgetPwdActivity activity;

    ForgetPwdButtonListener(ForgetPwdActivity activity, Context context, ActionBar actionBar, String left, String right) {
        super(context, actionBar, left, right);
        this.activity = activity;
    }

    @Override
    public void onRightClick(View v) {
        // The stored values are read again by ForgetPwdHandler when it opens InputPwdActivity, so
        // they must be saved on the activity rather than in locals.
        activity.phoneNumber = activity.phoneInput.getText().toString().trim();
        activity.savedCode = activity.codeInput.getText().toString().trim();
        // The phone is checked before the code, so when both are empty only the phone toast
        // appears.
        if (activity.phoneNumber.isEmpty() || activity.phoneNumber == null) {
            Toast.makeText(activity.getApplicationContext(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (activity.savedCode.isEmpty() || activity.savedCode == null) {
            Toast.makeText(activity.getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            RequestHelper.startAccountTask(activity.phoneNumber, activity.savedCode, activity.smsHandler);
        }
    }

    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
}
