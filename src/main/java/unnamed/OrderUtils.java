/*
 * Helpers over order lists and status codes: mapping local status codes to server codes and back,
 * resolving category string resources, joining and filtering by comma-separated ids, setting a
 * filter or a timestamp on every order, and sorting with the two order comparators. Every list
 * method first asks ListUtils.isEmpty and, for an empty list, does nothing or returns "" (joinIds)
 * or null (filterByIds).
 */
package unnamed;

import android.text.TextUtils;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import roboguice.util.Ln;
import roboguice.util.Strings;

public final class OrderUtils {

    private OrderUtils() {}

    /* 本地订单状态转换为服务端状态，未知状态返回 -1 */
    public static int toServerStatus(final int status) {
        // Example: local 4 becomes server 5; local 3 has no case and returns -1.
        int targetStatus = -1;
        switch (status) {
            case 0:
                targetStatus = 1;
                break;
            case 1:
                targetStatus = 2;
                break;
            case 2:
                targetStatus = 3;
                break;
            case 4:
                targetStatus = 5;
                break;
            default:
                break;
        }
        return targetStatus;
    }

    public static String joinIds(final List<OrderBean> orders) {
        String idsString = "";
        if (!ListUtils.isEmpty(orders)) {
            List<Long> ids = new ArrayList<Long>();
            for (OrderBean order : orders) {
                ids.add(order.getId());
            }
            // Example: orders with ids 12 and 15 give "12,15".
            idsString = Strings.join(",", ids);
        }
        return idsString;
    }

    public static List<OrderBean> filterByIds(final List<OrderBean> orders, final String ids) {
        // The result stays null, not an empty list, when either the orders or the id text is
        // empty.
        List<OrderBean> resultOrders = null;
        if (!ListUtils.isEmpty(orders) && !TextUtils.isEmpty(ids)) {
            resultOrders = new ArrayList<OrderBean>();
            // Ids are matched as exact strings, so in "12, 15" the piece " 15" matches no order.
            List<String> idList = Arrays.asList(ids.split(","));
            for (OrderBean order : orders) {
                if (idList.contains(String.valueOf(order.getId()))) {
                    try {
                        // Clones are added instead of the original objects; an order whose clone
                        // throws is logged and left out.
                        resultOrders.add((OrderBean) order.clone());
                    } catch (CloneNotSupportedException e) {
                        Ln.e(e);
                    }
                }
            }
        }
        return resultOrders;
    }

    public static void setFilterAll(final List<OrderBean> orders, final int filter) {
        if(!ListUtils.isEmpty(orders)){
            for(OrderBean order : orders){
                order.setFilter(filter);
            }
        }
    }

    /* 服务端订单状态转换为本地状态，未知状态返回 -1 */
    public static int toClientStatus(final int status) {
        // Inverse of toServerStatus: server 5 becomes 4, while server 4 or any unlisted code
        // returns -1.
        int targetStatus = -1;
        switch (status) {
            case 1:
                targetStatus = 0;
                break;
            case 2:
                targetStatus = 1;
                break;
            case 3:
                targetStatus = 2;
                break;
            case 5:
                targetStatus = 4;
                break;
            default:
                return targetStatus;
        }
        return targetStatus;
    }

    public static void updateTimestamps(final List<OrderBean> orders) {
        if (!ListUtils.isEmpty(orders)) {
            for (OrderBean order : orders) {
                // Seconds, the same unit isExpired compares against; every order in one call gets
                // a value read separately in the loop.
                order.setLastUpdated(System.currentTimeMillis() / 1000);
            }
        }
    }

    public static int getCategoryName(final int status) {
        // Returns a string resource id, not text; -1 and any other unlisted status get
        // order_invalid_category, and 3 maps to the lottery category here although toServerStatus
        // has no case for it.
        int name = R.string.order_invalid_category;
        switch (status) {
            case 0:
                name = R.string.order_paid_category;
                break;
            case 1:
                name = R.string.order_unpaid_category;
                break;
            case 2:
                name = R.string.order_refund_category;
                break;
            case 4:
                name = R.string.order_used_category;
                break;
            case 3:
                name = R.string.order_lottery_category;
                break;
            default:
                name = R.string.order_invalid_category;
        }
        return name;
    }

    public static void sortById(final List<OrderBean> orders) {
        if (!ListUtils.isEmpty(orders)) {
            // Largest id first; Collections.sort is stable, so orders with equal ids keep their
            // current relative order.
            Collections.sort(orders, new OrderIdComparator());
        }
    }
    
    public static void sortByPurchasedAt(final List<OrderBean> orders) {
        if (!ListUtils.isEmpty(orders)) {
            // Latest purchase first, with ties keeping their current order.
            Collections.sort(orders, new OrderPurchasedAtComparator());
        }
    }
}
