/*
 * Orders Poi objects by ascending distance for sorting; both arguments must be Poi or the cast
 * throws.
 */
package unnamed;

import java.util.Comparator;

final class DistanceComparator implements Comparator {

    private static int compareDistance(Poi shop1, Poi shop2) {
        // If getDistance throws, -1 is returned, so the first argument sorts before the second.
        int result = -1;

        try {
            double obj1 = shop1.getDistance();
            double obj2 = shop2.getDistance();
            if (obj1 < obj2) {
                result = -1;
            } else {
                result = obj1 == obj2 ? 0 : 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        return compareDistance((Poi) obj1, (Poi) obj2);
    }
}
