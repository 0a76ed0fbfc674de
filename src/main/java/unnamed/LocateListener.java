/*
 * Gets the outcome of a locate: a fix, or a failure that carries no details.
 */
package unnamed;

import android.location.Location;

public interface LocateListener {
    void onLocated(Location location);

    void onFailed();
}
