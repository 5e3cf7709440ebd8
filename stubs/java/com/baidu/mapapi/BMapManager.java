/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * the map engine kept on the application (CrashApplication.mBMapMan): init, start, stop and its
 * location manager. Written from its callers.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private final MKLocationManager locationManager = new MKLocationManager();

	public BMapManager(Context context) {
	}

	/** Accepts any key; there is no engine to check it, so the listener is never called. */
	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		locationManager.setStarted(true);
		return true;
	}

	public boolean stop() {
		locationManager.setStarted(false);
		return true;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
