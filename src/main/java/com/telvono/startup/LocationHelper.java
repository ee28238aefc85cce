/*
 * Wraps one process-wide location client with static options and a static listener, all created
 * the first time a helper is constructed; each new helper registers that same listener again. Both
 * start methods record the chosen mode in a static field and then call startLocating(), which
 * applies the options and starts the client if it is stopped.
 */
package com.telvono.startup;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

public class LocationHelper {
	private final String coordType = "bd09ll";
	/**
	 * Milliseconds between fixes: 10000 requests one every 10 seconds.
	 */
	private final int scanSpan = 10000;
	private final boolean needAddress = true;
	Context context;
	private static LocationClientOption option;
	static LocationClient client;
	private static BDLocationListener listener;
	private static LocationMode mode;

	public LocationHelper(Context context) {
		this.context = context.getApplicationContext();
		if (client == null) {
			client = new LocationClient(context.getApplicationContext());
		}
		if (option == null) {
			option = new LocationClientOption();
			option.setCoorType(coordType);
			option.setIsNeedAddress(needAddress);
			option.setScanSpan(scanSpan);
		}
		if (listener == null) {
			// The listener is created once with the first helper and is reused by later ones; that
			// helper's context is the application context either way.
			listener = new LocationCallback(this);
		}
		client.registerLocationListener(listener);
	}

	private void startLocating() {
		option.setLocationMode(mode);
		client.setLocOption(option);
		// A later call only updates the mode and options; start() runs only when the client is not
		// already started.
		if (!client.isStarted()) {
			client.start();
		}
	}

	public void startHighAccuracy() {
		mode = LocationMode.Hight_Accuracy;
		startLocating();
	}

	public void startBatterySaving() {
		mode = LocationMode.Battery_Saving;
		startLocating();
	}

}
