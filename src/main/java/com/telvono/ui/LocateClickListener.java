/*
 * Starts a high-accuracy location request from LaunchActivity2. Until Launch2LocationReceiver
 * delivers the result, the fourth button stays disabled and the title shows a fixed status text.
 */
package com.telvono.ui;

import android.view.View;

import com.telvono.startup.LocationHelper;

class LocateClickListener implements android.view.View.OnClickListener {

    final LaunchActivity2 activity;

    LocateClickListener(final LaunchActivity2 launchactivity2) {
        activity = launchactivity2;
    }

    @Override
    public void onClick(View view)
    {
        activity.fourthButton.setEnabled(false);
        activity.titleView.setText("\u6B63\u5728\u5B9A\u4F4D...");
        (new LocationHelper(activity)).startHighAccuracy();
    }
}
