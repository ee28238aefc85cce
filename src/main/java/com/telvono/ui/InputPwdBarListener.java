/*
 * Action bar for setting a new password. The right button copies the trimmed new and confirm
 * entries into the activity and checks them in order: new password present, confirmation present,
 * both equal. It shows a toast at the first failure. Otherwise it sends startUnitTask with the
 * phone and code the activity holds, and the reply goes to its handler. The back button closes the
 * screen.
 */
package com.telvono.ui;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.telvono.request.RequestHelper;
import com.telvono.widget.ActionBarHelper;

class InputPwdBarListener extends ActionBarHelper {
    
    final InputPwdActivity activity;
    
    InputPwdBarListener(InputPwdActivity activity, Context context,
            ActionBar actionBar, String backButtonText, String rightText) {
        super(context, actionBar, backButtonText, rightText);
        this.activity = activity;
    }
    
    /**
     * @see com.telvono.widget.ActionBarHelper#onRightClick(android.view.View)
     */
    @Override
    public void onRightClick(View v) {
        // The values are trimmed before they are stored, so a password made only of spaces counts
        // as empty and stops at the first toast.
        activity.passwordText = activity.newPwdEdit.getText().toString().trim();
        activity.confirmText = activity.confirmPwdEdit.getText().toString()
                .trim();
        
        if (activity.passwordText.isEmpty() || activity.passwordText == null) {
            Toast.makeText(activity.getApplicationContext(),
                    "请输入密码",
                    Toast.LENGTH_SHORT).show();
        } else if (activity.confirmText.isEmpty() || activity.confirmText == null) {
            Toast.makeText(activity.getApplicationContext(),
                    "请确认密码",
                    Toast.LENGTH_SHORT).show();
        } else if (!activity.passwordText.equals(activity.confirmText)) {
            Toast.makeText(activity.getApplicationContext(),
                    "两次输入密码不一致",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Both strings are sent, although they are equal at this point.
            RequestHelper.startUnitTask(activity.phone,
                    activity.code,
                    activity.passwordText,
                    activity.confirmText,
                    activity.handler);
        }
    }
    
    /**
     * @see com.telvono.widget.ActionBarHelper#onBackClick(android.view.View)
     */
    @Override
    public void onBackClick(View v) {
        activity.finish();
    }
    
}
