/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * reports to its listeners the position that this machine's settings give: the Java system
 * properties "stub.location.latitude" and "stub.location.longitude" (degrees). While they are
 * unset it reports nothing. A listener gets one position, on the main looper, once it is
 * registered and the manager is started. Written from its callers.
 */
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager {

	private final List<LocationListener> listeners = new ArrayList<LocationListener>();
	private final List<LocationListener> pending = new ArrayList<LocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public void requestLocationUpdates(LocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
			pending.add(listener);
			schedule();
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
		pending.remove(listener);
	}

	void setStarted(boolean started) {
		this.started = started;
		if (started) {
			for (LocationListener l : listeners) {
				if (!pending.contains(l)) {
					pending.add(l);
				}
			}
			schedule();
		}
	}

	private void schedule() {
		handler.post(new Runnable() {
			public void run() {
				deliver();
			}
		});
	}

	private void deliver() {
		if (!started || pending.isEmpty()) {
			return;
		}
		Location location = currentLocation();
		if (location == null) {
			return;
		}
		List<LocationListener> due = new ArrayList<LocationListener>(pending);
		pending.clear();
		for (LocationListener l : due) {
			if (listeners.contains(l)) {
				l.onLocationChanged(location);
			}
		}
	}

	/** The set position, or null when the properties are unset or not numbers. */
	static Location currentLocation() {
		try {
			String lat = System.getProperty("stub.location.latitude");
			String lon = System.getProperty("stub.location.longitude");
			if (lat == null || lon == null) {
				return null;
			}
			Location location = new Location("stub");
			location.setLatitude(Double.parseDouble(lat.trim()));
			location.setLongitude(Double.parseDouble(lon.trim()));
			location.setTime(System.currentTimeMillis());
			return location;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
