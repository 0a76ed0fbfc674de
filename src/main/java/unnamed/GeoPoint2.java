/*
 * Serializable latitude/longitude pair with the location provider, filled from an Android Location
 * or through setters. getPoint and isEmpty treat any coordinate at or below zero as missing.
 */
package unnamed;

import android.location.Location;

import java.io.Serializable;

public final class GeoPoint2 implements Serializable {
    private static final long serialVersionUID = 201207102022L;
    private double lat;
    private double lng;
    private String provider;

    public GeoPoint2() {
    }

    public GeoPoint2(Location location) {
        this.lat = location.getLatitude();
        this.lng = location.getLongitude();
        this.provider = location.getProvider();
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final String getPoint() {
        // Example: lat 39.9 and lng 116.4 give "39.9,116.4", but any zero or negative value, such
        // as lat -33.8, gives an empty string.
        if ((this.lat <= 0.0D) || (this.lng <= 0.0D)) {
            return "";
        }
        return this.lat + "," + this.lng;
    }

    public final String getProvider() {
        return this.provider;
    }

    public final boolean isEmpty() {
        // Same test as getPoint, so isEmpty is true exactly when getPoint returns an empty string.
        return (this.lat <= 0.0D) || (this.lng <= 0.0D);
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLng(double lng) {
        this.lng = lng;
    }

    public final void setProvider(String provider) {
        this.provider = provider;
    }
}
