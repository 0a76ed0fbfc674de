/*
 * Stand-in for the AMap (com.amap.mapapi) map SDK, which no registry serves: a geographic point
 * in integer microdegrees. Only the members the app calls.
 */
package com.amap.mapapi.core;

public class GeoPoint {
    private final int latitudeE6;
    private final int longitudeE6;

    public GeoPoint(int latitudeE6, int longitudeE6) {
        this.latitudeE6 = latitudeE6;
        this.longitudeE6 = longitudeE6;
    }

    /** Latitude and longitude in degrees; every caller passes true for the flag. */
    public GeoPoint(double latitude, double longitude, boolean degrees) {
        this((int) (latitude * 1E6), (int) (longitude * 1E6));
    }

    /** Longitude in microdegrees. */
    public int a() {
        return longitudeE6;
    }

    /** Latitude in microdegrees. */
    public int b() {
        return latitudeE6;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoPoint && ((GeoPoint) o).latitudeE6 == latitudeE6
                && ((GeoPoint) o).longitudeE6 == longitudeE6;
    }

    @Override
    public int hashCode() {
        return latitudeE6 * 31 + longitudeE6;
    }
}
