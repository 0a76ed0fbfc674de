/*
 * Process-wide static slot for the last known Location; it is null until setLocation is called and
 * has no synchronization.
 */
package unnamed;

import android.location.Location;

public final class LocationHolder {

    private static Location location;

    public static Location getLocation() {
        return location;
    }

    public static void setLocation(Location location) {
        LocationHolder.location = location;
    }
}
