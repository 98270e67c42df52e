/*
 * Stand-in for the Baidu location SDK (com.baidu.location), which cannot be had. It has no
 * positioning of its own: it reports the location given by setLocation (a test, the start) or,
 * when none was given, by the system property baidu.location ("latitude,longitude[,city[,address]]").
 * With neither, no fix ever comes, as with a phone that cannot locate itself. A fix is handed to
 * the registered listeners on the main thread when a started client is asked for one.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation given;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private String key;
	private boolean started;

	public LocationClient(Context context) {
	}

	/** The location every client reports from now on; null for none. */
	public static void setLocation(BDLocation location) {
		given = location;
	}

	public void setAK(String key) {
		this.key = key;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public boolean isStarted() {
		return started;
	}

	public void start() {
		started = true;
	}

	public void stop() {
		started = false;
	}

	public void requestLocation() {
		final BDLocation location = given != null ? given : fromProperty();
		if (!started || location == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			public void run() {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation fromProperty() {
		String value = System.getProperty("baidu.location");
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		String[] parts = value.split(",");
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
					parts.length > 2 ? parts[2].trim() : null, parts.length > 3 ? parts[3].trim() : null);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
