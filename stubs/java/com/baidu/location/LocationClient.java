// Stand-in for Baidu's com.baidu.location.LocationClient (the real Baidu location SDK and its device
// service can't be had here). Once started, it reports one network fix (TypeNetWorkLocation) to its
// registered listeners on the main looper. The fix's city comes from the system property
// "telvono.location.city" (default "北京市"), its address from "telvono.location.address" (default:
// the city), its coordinates from "telvono.location.latitude" / "telvono.location.longitude".
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = currentLocation();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private BDLocation currentLocation() {
		BDLocation location = new BDLocation();
		location.locType = BDLocation.TypeNetWorkLocation;
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		location.city = System.getProperty("telvono.location.city", "北京市");
		location.addrStr = System.getProperty("telvono.location.address", location.city);
		location.latitude = parse(System.getProperty("telvono.location.latitude"), 39.915);
		location.longitude = parse(System.getProperty("telvono.location.longitude"), 116.404);
		location.radius = 100f;
		return location;
	}

	private static double parse(String value, double fallback) {
		if (value == null) {
			return fallback;
		}
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

}
