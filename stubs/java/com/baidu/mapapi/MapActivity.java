/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * the activity that hosts a MapView. Written from HotelMapsActivity and ItemizedOverlayActivity.
 */
package com.baidu.mapapi;

import android.app.Activity;

public abstract class MapActivity extends Activity {

	public boolean initMapActivity(BMapManager bMapManager) {
		return bMapManager != null;
	}

	protected abstract boolean isRouteDisplayed();
}
