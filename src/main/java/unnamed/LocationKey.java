/*
 * Location key whose equality tolerates small differences, so that nearby fixes find the same
 * cached result.
 */
package unnamed;

import android.location.Location;

final class LocationKey {
    private final double latitude;
    private final double longitude;
    private final float accuracy;

    public LocationKey(Location loc) {
        this.latitude = loc.getLatitude();
        this.longitude = loc.getLongitude();
        this.accuracy = loc.getAccuracy();
    }

    private static boolean nearlyEqual(double val1, double val2) {
        return Math.abs(val1 - val2) < 0.0001D;
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if(o instanceof LocationKey) {
            LocationKey key = (LocationKey)o;
            // Latitude and longitude must each differ by less than 0.0001 and accuracy by less
            // than 10. For example, latitudes 39.90001 and 39.90008 match, accuracies 25 and 34
            // match, and 25 and 35 do not.
            ret = nearlyEqual(this.latitude, key.latitude) && nearlyEqual(this.longitude, key.longitude) && Math.abs(this.accuracy - key.accuracy) < 10.0F;
        }

        return ret;
    }
}
