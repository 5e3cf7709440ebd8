/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves:
 * one position report of LocationClient: latitude, longitude (degrees) and address.
 */
package com.baidu.location;

public class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String addrStr;

	BDLocation(double latitude, double longitude, String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The address, or null when none is set. */
	public String getAddrStr() {
		return addrStr;
	}
}
