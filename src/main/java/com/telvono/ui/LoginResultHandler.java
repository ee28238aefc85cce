/*
 * Handles the login result. For what 1 it tells LoginActivity the login succeeded, dismisses and
 * clears the static progress dialog held by ProgressReceiver, and then starts the post-login
 * LoginLoadTask.
 */
package com.telvono.ui;

import android.os.Handler;
import android.os.Message;

import com.telvono.receiver.ProgressReceiver;

class LoginResultHandler extends Handler {

    final LoginActivity activity;

    LoginResultHandler(final LoginActivity loginactivity) {
        super();
        activity = loginactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.onLoginSuccess();
                // The dialog is set to null after it is dismissed, so later messages skip this
                // block until a new dialog is assigned.
                if (ProgressReceiver.progressDialog != null && ProgressReceiver.progressDialog.isShowing()) {
                    ProgressReceiver.progressDialog.dismiss();
                    ProgressReceiver.progressDialog = null;
                }
                // The task is created only once, on the first success, and the same instance is
                // started on any later successful login.
                if (activity.loadTask == null)
                    activity.loadTask = new LoginLoadTask(this, activity);
                activity.loadTask.start2();
                break;
        }
    }
}
