/*
 * Click listener that starts a push registration through a PushRegistrar for LaunchActivity2,
 * passing itself to a new PushCallbackListener for the result.
 */
package com.telvono.ui;

import android.view.View;

import com.telvono.startup.PushRegistrar;

class LaunchAlertClickListener implements View.OnClickListener {

	final LaunchActivity2 activity;

	LaunchAlertClickListener(LaunchActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new PushRegistrar(activity, new PushCallbackListener(this))
				.register();
	}

}
