/*
 * Opens JstestActivity from LaunchActivity2 with an explicit Intent and no extras; LaunchActivity2
 * is not finished.
 */
package com.telvono.ui;

import android.content.Intent;
import android.view.View;

import com.telvono.test.JstestActivity;

class OpenJstestClickListener implements android.view.View.OnClickListener {

    final LaunchActivity2 activity;

    OpenJstestClickListener(final LaunchActivity2 launchactivity2) {
        activity = launchactivity2;
    }

    @Override
    public void onClick(View view)
    {
        activity.startActivity(new Intent(activity, JstestActivity.class));
    }
}
