/*
 * Stand-in for the old Baidu Map SDK (com.baidu.mapapi), which no registry here serves:
 * a layer of markers (the project's OverItemT extends it): the subclass gives size() and
 * createItem(i), calls populate(), and gets onTap(index) when a marker is tapped. Each marker is
 * drawn with the default marker drawable at its point (a dot when there is no drawable).
 */
package com.baidu.mapapi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private static final int DOT_RADIUS = 8;

	private final Drawable defaultMarker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker) {
		this.defaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Reads the items from createItem(0 .. size()-1). */
	protected final void populate() {
		items.clear();
		for (int i = 0; i < size(); i++) {
			items.add(createItem(i));
		}
	}

	public final Item getItem(int position) {
		return items.get(position);
	}

	/** Called when marker index is tapped; true when handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Sets the drawable's bounds so that its bottom centre is on the marker's point. */
	protected static Drawable boundCenterBottom(Drawable marker) {
		int w = marker.getIntrinsicWidth();
		int h = marker.getIntrinsicHeight();
		marker.setBounds(-w / 2, -h, w - w / 2, 0);
		return marker;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow) {
			return;
		}
		Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
		dot.setColor(Color.RED);
		Point p = new Point();
		for (Item item : items) {
			mapView.getProjection().toPixels(item.getPoint(), p);
			if (defaultMarker == null) {
				canvas.drawCircle(p.x, p.y, DOT_RADIUS, dot);
			} else {
				canvas.save();
				canvas.translate(p.x, p.y);
				defaultMarker.draw(canvas);
				canvas.restore();
			}
		}
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.getProjection().toPixels(point, null);
		Point p = new Point();
		// The marker drawn last (on top) is tried first.
		for (int i = items.size() - 1; i >= 0; i--) {
			mapView.getProjection().toPixels(items.get(i).getPoint(), p);
			Rect hit = defaultMarker == null || defaultMarker.getBounds().isEmpty()
					? new Rect(-DOT_RADIUS, -DOT_RADIUS, DOT_RADIUS, DOT_RADIUS)
					: new Rect(defaultMarker.getBounds());
			hit.offset(p.x, p.y);
			if (hit.contains(tap.x, tap.y)) {
				return onTap(i);
			}
		}
		return false;
	}
}
