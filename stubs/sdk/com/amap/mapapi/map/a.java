/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK: an itemized overlay, markers drawn at their
 * points. populate (b()) reads the items from size() and a(int).
 */
package com.amap.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.amap.mapapi.core.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public abstract class a<Item extends OverlayItem> {
    private final Drawable defaultMarker;
    private final List<Item> items = new ArrayList<>();

    public a(Drawable defaultMarker) {
        this.defaultMarker = defaultMarker;
    }

    /** Bounds the marker so that its bottom centre sits on the point. */
    public static Drawable b(Drawable marker) {
        marker.setBounds(-marker.getIntrinsicWidth() / 2, -marker.getIntrinsicHeight(),
                marker.getIntrinsicWidth() - marker.getIntrinsicWidth() / 2, 0);
        return marker;
    }

    /** Bounds the marker so that its centre sits on the point. */
    public static Drawable a(Drawable marker) {
        marker.setBounds(-marker.getIntrinsicWidth() / 2, -marker.getIntrinsicHeight() / 2,
                marker.getIntrinsicWidth() - marker.getIntrinsicWidth() / 2,
                marker.getIntrinsicHeight() - marker.getIntrinsicHeight() / 2);
        return marker;
    }

    public abstract int size();

    /** Creates the item at the index. */
    protected abstract Item a(int index);

    /** Populates: reads every item again. */
    protected void b() {
        items.clear();
        for (int n = 0; n < size(); n++) {
            items.add(a(n));
        }
    }

    /** The item at the index was tapped; true when handled. */
    public boolean c(int index) {
        return false;
    }

    /** Draws the markers. */
    public void a(Canvas canvas, MapView mapView, boolean shadow) {
        for (Item item : items) {
            Drawable marker = markerOf(item);
            Point p = mapView.getProjection().toPixels(item.d(), null);
            canvas.save();
            canvas.translate(p.x, p.y);
            marker.draw(canvas);
            canvas.restore();
        }
    }

    /** Draws the overlay; true asks for another frame. */
    public boolean a(Canvas canvas, MapView mapView, boolean shadow, long when) {
        a(canvas, mapView, shadow);
        return false;
    }

    boolean tap(int x, int y, MapView mapView) {
        for (int n = items.size() - 1; n >= 0; n--) {
            Point p = mapView.getProjection().toPixels(items.get(n).d(), null);
            Rect bounds = new Rect(markerOf(items.get(n)).getBounds());
            bounds.offset(p.x, p.y);
            if (bounds.contains(x, y)) {
                return c(n);
            }
        }
        return false;
    }

    private Drawable markerOf(Item item) {
        return item.getMarker() != null ? item.getMarker() : defaultMarker;
    }
}
