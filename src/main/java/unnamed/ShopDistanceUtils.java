/*
 * Computes each Poi's distance from a given location, then sorts the list by it, nearest first.
 * Call computeDistances before sortByDistance.
 */
package unnamed;

import android.location.Location;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

public final class ShopDistanceUtils {

    public static List<Poi> sortByDistance(List<Poi> shopList) {
        // Sorts in place and returns the same list.
        Collections.sort(shopList, new DistanceComparator());
        return shopList;
    }

    public static void computeDistances(List<Poi> shopList, Location currentLocation) {
        try {
            for (Poi shop : shopList) {
                double lat = shop.getLatitudem();
                double lng = shop.getLongitude();
                Location location = new Location(LocationManager.GPS_PROVIDER);
                location.setLatitude(lat);
                location.setLongitude(lng);
                // distanceTo gives meters; an exception ends the loop, so later shops keep their
                // previous distance.
                shop.setDistance(currentLocation.distanceTo(location));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
