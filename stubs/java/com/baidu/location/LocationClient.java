/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves:
 * reports to its listeners the position that this machine's settings give: the Java system
 * properties "stub.location.latitude", "stub.location.longitude" (degrees) and "stub.location.address".
 * While latitude or longitude is unset (or not a number) it reports nothing. One report is made,
 * on the main looper, at start().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option;
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		post();
	}

	public void stop() {
		started = false;
	}

	private void post() {
		handler.post(new Runnable() {
			public void run() {
				BDLocation location = currentLocation();
				if (!started || location == null) {
					return;
				}
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	private static BDLocation currentLocation() {
		try {
			String lat = System.getProperty("stub.location.latitude");
			String lon = System.getProperty("stub.location.longitude");
			if (lat == null || lon == null) {
				return null;
			}
			return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lon.trim()),
					System.getProperty("stub.location.address"));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
