/*
 * Orders OrderBean objects by purchase time, latest first: it returns -1 when the first value is
 * greater, 1 when it is smaller and 0 when they are equal.
 */
package unnamed;

import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.Comparator;

final class OrderPurchasedAtComparator implements Comparator {

    private static int compareByPurchasedAt(final OrderBean one, final OrderBean other) {
        // The -1 default is also the result when a getter throws, for example on a null element.
        int result = -1;
        try {
            long firstPurchasedAt = one.getPurchasedAt();
            long secondPurchasedAt = other.getPurchasedAt();
            if (firstPurchasedAt == secondPurchasedAt) {
                result = 0;
            } else if (firstPurchasedAt <= secondPurchasedAt) {
                result = 1;
            }
        } catch (Exception e) {}
        return result;
    }

    @Override
    public int compare(final Object obj1, final Object obj2) {
        // Arguments that are not OrderBean instances raise ClassCastException here, before the try
        // block.
        return compareByPurchasedAt((OrderBean) obj1, (OrderBean) obj2);
    }
}
