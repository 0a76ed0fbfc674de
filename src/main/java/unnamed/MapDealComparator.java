/*
 * Orders map deals north to south by latitude, then west to east by longitude, so equal positions
 * sort next to each other. If reading the coordinates throws, the error is logged and -1 is
 * returned.
 */
package unnamed;

import java.util.Comparator;

import roboguice.util.Ln;

final class MapDealComparator implements Comparator {
	private static int compareLocation(MapDeal left, MapDeal right) {
		int leftItemlatitudeE6;
		int leftItemlongitudeE6;
		int rightItemlatitudeE6;
		int rightItemlongitudeE6;
		try {
			leftItemlatitudeE6 = left.getLatitudeE6();
			leftItemlongitudeE6 = left.getLongitudeE6();
			rightItemlatitudeE6 = right.getLatitudeE6();
			rightItemlongitudeE6 = right.getLongitudeE6();

			// For example, latitudes 40000000 and 39000000 give -1, putting the first ahead. Equal
			// latitudes with longitudes 116000000 and 117000000 also give -1.
			if (leftItemlatitudeE6 > rightItemlatitudeE6) {
				return -1;
			} else if (leftItemlatitudeE6 == rightItemlatitudeE6) {
				if (leftItemlongitudeE6 < rightItemlongitudeE6) {
					return -1;
				} else if (leftItemlongitudeE6 == rightItemlongitudeE6) {
					return 0;
				} else {
					return 1;
				}
			} else {
				return 1;
			}
		} catch (Exception e) {
			Ln.e(e);
		}
		return -1;
	}

	@Override
	public final int compare(Object t1, Object t2) {
		return compareLocation((MapDeal) t1, (MapDeal) t2);
	}

}
