/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK: the map controller of a MapView.
 */
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class e {
    private final MapView mapView;

    e(MapView mapView) {
        this.mapView = mapView;
    }

    /** Moves the centre to the point. */
    public void b(GeoPoint point) {
        mapView.moveTo(point, mapView.getZoomLevel());
    }

    /** Sets the zoom level. */
    public void c(int zoom) {
        mapView.moveTo(mapView.getMapCenter(), zoom);
    }
}
