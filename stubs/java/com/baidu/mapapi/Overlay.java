/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * a layer drawn over a MapView (MapView.getOverlays()). Written from its callers.
 */
package com.baidu.mapapi;

import android.graphics.Canvas;

public class Overlay {

	/** Draws the layer; the base draws nothing. */
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	/** A tap on the map at point; true when the layer used it. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
