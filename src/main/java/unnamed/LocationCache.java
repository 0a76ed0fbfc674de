/*
 * Keeps the last known location in CacheStore and tracks when it was refreshed. saveLocation
 * stores a location and hands its coordinates to Tracker. getLastLocation reads the stored text
 * back into a Location, and markUpdated and isStale write and test the refresh time.
 */
package unnamed;

import android.app.Application;
import android.content.ContentValues;
import android.location.Location;
import android.text.TextUtils;

import com.google.inject.Inject;

public class LocationCache {
	private CacheStore storage;

	@Inject
	public LocationCache(Application application) {
		storage = CacheStore.getInstance(application);
	}

	/**
	 * Builds a row under keys lat, lng and vendor, with the coordinates as doubles.
	 */
	public static ContentValues toContentValues(double latitude, double longitude, String vendor) {
		ContentValues values = new ContentValues();
		values.put("lat", Double.valueOf(latitude));
		values.put("lng", Double.valueOf(longitude));
		values.put("vendor", vendor);
		return values;
	}

	public final Location getLastLocation() {
		Location location = null;
		String str = this.storage.getLastLocation();
		if (!TextUtils.isEmpty(str)) {
			try {
				// The text is split on commas and the first two parts become latitude and
				// longitude under provider "gps"; "39.9,116.4" gives 39.9 and 116.4. With fewer
				// than two parts the result is null.
				String[] loc = str.split(",");
				if (loc.length > 1) {
					location = new Location("gps");
					location.setLatitude(Double.valueOf(loc[0]));
					location.setLongitude(Double.valueOf(loc[1]));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return location;
	}

	public final void markUpdated(int type) {
		// Records the current time, which isStale measures against.
		this.storage.setRealtimeLocStatsTime(System.currentTimeMillis());
	}

	public final void saveLocation(Location location) {
		storage.setLastLocation(location);
		Tracker.getInstance().setVariableValue(Double.valueOf(location.getLatitude()),
				Double.valueOf(location.getLongitude()));
	}

	public final boolean isStale(int pvtype) {
		// Stale once more than an hour (3,600,000 ms) has passed since the last markUpdated.
		return System.currentTimeMillis() - storage.getRealtimeLocStatsTime() > 60 * 60 * 1000;
	}
}
