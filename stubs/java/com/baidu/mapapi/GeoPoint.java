/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * a point in microdegrees (degrees times 1E6). Written from its callers.
 */
package com.baidu.mapapi;

public class GeoPoint {

	private final int latitudeE6;
	private final int longitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.latitudeE6 = latitudeE6;
		this.longitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return latitudeE6;
	}

	public int getLongitudeE6() {
		return longitudeE6;
	}
}
