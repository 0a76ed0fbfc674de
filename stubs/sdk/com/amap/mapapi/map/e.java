/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK: the map controller of a MapView.
 */
package com.amap.mapapi.map;

import com.amap.mapapi.core.GeoPoint;

public class e {
    private static final int STEPS = 4;
    private static final long STEP_MS = 40;
    private final MapView mapView;
    private Runnable animation;

    e(MapView mapView) {
        this.mapView = mapView;
    }

    /** Animates the centre to the point over a few frames. */
    public void b(final GeoPoint point) {
        if (animation != null) {
            mapView.removeCallbacks(animation);
        }
        final GeoPoint from = mapView.getMapCenter();
        animation = new Runnable() {
            private int step;

            @Override
            public void run() {
                step++;
                mapView.moveTo(new GeoPoint(from.b() + (point.b() - from.b()) * step / STEPS,
                        from.a() + (point.a() - from.a()) * step / STEPS), mapView.getZoomLevel());
                if (step < STEPS) {
                    mapView.postDelayed(this, STEP_MS);
                } else {
                    animation = null;
                }
            }
        };
        mapView.postDelayed(animation, STEP_MS);
    }

    /** Sets the zoom level. */
    public void c(int zoom) {
        mapView.moveTo(mapView.getMapCenter(), zoom);
    }
}
