/*
 * Orders OrderBean objects by id, largest first: it returns -1 when the first id is greater, 1
 * when it is smaller and 0 when they are equal.
 */
package unnamed;

import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.Comparator;

final class OrderIdComparator implements Comparator {

    private static int compareIds(final OrderBean one, final OrderBean other) {
        // The -1 default is also the result when a getter throws, for example on a null element.
        int result = -1;
        try {
            long firstId = one.getId();
            long secondId = other.getId();
            if (firstId == secondId) {
                result = 0;
            } else if (firstId <= secondId) {
                result = 1;
            }
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public int compare(final Object obj1, final Object obj2) {
        return compareIds((OrderBean) obj1, (OrderBean) obj2);
    }
}
