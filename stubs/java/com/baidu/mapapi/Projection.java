/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * turns screen pixels of a MapView into points and back. The stand-in uses a flat scale of
 * 256 * 2^zoom pixels per 360 degrees, around the map's centre at the middle of the view.
 */
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double degreesPerPixel() {
		return 360.0 / (256.0 * Math.pow(2, mapView.getZoomLevel()));
	}

	public GeoPoint fromPixels(int x, int y) {
		GeoPoint centre = mapView.getMapCenter();
		double d = degreesPerPixel() * 1E6;
		return new GeoPoint((int) Math.round(centre.getLatitudeE6() - (y - mapView.getHeight() / 2.0) * d),
				(int) Math.round(centre.getLongitudeE6() + (x - mapView.getWidth() / 2.0) * d));
	}

	/** The pixel of point, written into out (a new Point when out is null). */
	public Point toPixels(GeoPoint point, Point out) {
		if (out == null) {
			out = new Point();
		}
		GeoPoint centre = mapView.getMapCenter();
		double d = degreesPerPixel() * 1E6;
		out.x = (int) Math.round(mapView.getWidth() / 2.0 + (point.getLongitudeE6() - centre.getLongitudeE6()) / d);
		out.y = (int) Math.round(mapView.getHeight() / 2.0 - (point.getLatitudeE6() - centre.getLatitudeE6()) / d);
		return out;
	}
}
