/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK: one marker of an itemized overlay.
 */
package com.amap.mapapi.core;

import android.graphics.drawable.Drawable;

public class OverlayItem {
    private final GeoPoint point;
    private final String title;
    private final String snippet;
    private Drawable marker;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    /** Own marker; null means the overlay's default marker. */
    public void a(Drawable marker) {
        this.marker = marker;
    }

    public Drawable getMarker() {
        return marker;
    }

    /** Title. */
    public String b() {
        return title;
    }

    /** Snippet. */
    public String c() {
        return snippet;
    }

    /** Position. */
    public GeoPoint d() {
        return point;
    }
}
