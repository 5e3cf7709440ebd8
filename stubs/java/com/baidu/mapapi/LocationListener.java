/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * receives the positions of MKLocationManager. Written from its callers.
 */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {

	void onLocationChanged(Location location);
}
