/*
 * Leaves the welcome screen for login: a tap that ClickThrottle does not report as rapid records
 * that the welcome was seen and which welcome version code was shown, starts LoginActivity and
 * then calls TelvonoApplication.finishAllActivities.
 */
package com.telvono.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.telvono.R;
import com.telvono.config.TelvonoApplication;
import com.telvono.util.ClickThrottle;

class WelcomeLoginClickListener implements View.OnClickListener {
    final WelcomeActivity activity;

    WelcomeLoginClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!ClickThrottle.isRapidClick()) {
            // The code comes from a resource, so changing welcome_version_code in resources
            // changes what is stored here without a code edit.
            int code = activity.getResources().getInteger(
                    R.integer.welcome_version_code);
            SharedPreferences preferences = activity.getSharedPreferences(
                    "file_welcome",
                    Context.MODE_PRIVATE);
            // The flag and the version code are written in two separate commits, each of which
            // writes synchronously before returning.
            preferences.edit()
                    .putBoolean("key_welcome", false)
                    .commit();
            preferences.edit()
                    .putInt("key_welcome_code",
                            code).commit();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            TelvonoApplication.finishAllActivities();
        }
    }
}
