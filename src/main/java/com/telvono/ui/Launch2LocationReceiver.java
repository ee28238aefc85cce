/*
 * Writes a located address into LaunchActivity2's title and enables its fourth button again. This
 * undoes what LocateClickListener does when a location request starts.
 */
package com.telvono.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvono.model.LocationModel;

class Launch2LocationReceiver extends BroadcastReceiver {

    final LaunchActivity2 activity;

    Launch2LocationReceiver(final LaunchActivity2 launchactivity2) {
        super();
        activity = launchactivity2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Reads the LocationModel stored as a serializable extra under "location_model" and shows
        // its address string.
        if (intent != null) {
            LocationModel locationmodel = (LocationModel) intent.getSerializableExtra("location_model");
            activity.titleView.setText(locationmodel.getAddStr());
            activity.fourthButton.setEnabled(true);
        }
    }
}
