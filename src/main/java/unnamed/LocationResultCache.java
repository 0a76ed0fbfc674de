/*
 * Process-wide cache of address arrays keyed by approximate location, held in static fields. It
 * pairs a list of keys, scanned with LocationKey's tolerant equals, with a map from each stored
 * key to its addresses. getInstance creates an instance lazily, but put and get are static and
 * work without one.
 */
package unnamed;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class LocationResultCache {
    private static ArrayList<LocationKey> entries;
    private static LocationResultCache instance;
    private static Map<LocationKey, String[]> values;

    static {
        LocationResultCache.entries = new ArrayList();
        LocationResultCache.values = new HashMap();
    }

    private LocationResultCache() {
    }

    public static LocationResultCache getInstance() {
        if(LocationResultCache.instance == null) {
            LocationResultCache.instance = new LocationResultCache();
        }

        return LocationResultCache.instance;
    }

    public static void put(Location loc, String[] address) {
        LocationKey key = new LocationKey(loc);
        if(LocationResultCache.entries != null && !LocationResultCache.entries.isEmpty()) {
            Iterator it = LocationResultCache.entries.iterator();

            while(it.hasNext()) {
                // If any stored key matches within tolerance, the new address is dropped and the
                // first one stays.
                if(key.equals((LocationKey)it.next())) {
                    return;
                }
            }

            LocationResultCache.entries.add(key);
            LocationResultCache.values.put(key, address);
        } else {
            LocationResultCache.entries.add(key);
            LocationResultCache.values.put(key, address);
        }
    }

    public static String[] get(Location loc) {
        LocationKey key = new LocationKey(loc);
        Iterator<LocationKey> it = LocationResultCache.entries.iterator();

        LocationKey entry;
        do {
            if(!it.hasNext()) {
                return null;
            }

            entry = it.next();
        } while(!key.equals(entry));

        // The map is read with the stored key rather than the new one. LocationKey does not
        // override hashCode, so only the same instance finds its slot.
        return LocationResultCache.values.get(entry);
    }
}
