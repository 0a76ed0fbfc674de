/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK: a point of interest shown by a POI overlay.
 */
package com.amap.mapapi.core;

public class PoiItem extends OverlayItem {
    private String imageUrl;

    public PoiItem(String id, GeoPoint point, String title, String snippet) {
        super(point, title, snippet);
    }

    /** Image url. */
    public void a(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String g() {
        return imageUrl;
    }
}
