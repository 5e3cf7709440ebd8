/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry here serves:
 * one position report of LocationClient: latitude, longitude (degrees), address and city.
 */
package com.baidu.location;

public class BDLocation {

	/** Location type of a successful report (the stand-in's reports all have it). */
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final String addrStr;
	private final String city;
	private final int locType;

	BDLocation(double latitude, double longitude, String addrStr, String city, int locType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.addrStr = addrStr;
		this.city = city;
		this.locType = locType;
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

	/** The city, or null when none is set. */
	public String getCity() {
		return city;
	}

	public int getLocType() {
		return locType;
	}
}
