/*
 * Decides per order whether isRefundable holds, using a time rule chosen by the order's type, and
 * uses that test both to filter orders merged into a list and to strip orders from one.
 * mergeOrders keeps the current list in its order, then appends incoming orders whose ids are new
 * and that pass the test. removeRefundable deletes in place every order that passes.
 */
package unnamed;

import com.google.inject.Inject;
import com.sankuai.meituanhd.myorder.bean.ExpiringCodeBean;
import com.sankuai.meituanhd.myorder.bean.OrderBean;
import com.sankuai.meituanhd.myorder.bean.TicketStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class OrderFilter {
    @Inject
    public OrderFilter() {
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    /**
     * Types 1 to 5 each have a rule; any other type returns false.
     */
    private boolean isRefundable(OrderBean order) {
        boolean result = false;
        switch (order.getType()) {
            case 1: {
                // 2592000 seconds = 30 days after purchase
                long purchasedAt = order.getPurchasedAt();
                result = TimeUtils.currentSeconds() >= purchasedAt + 2592000L;
                break;
            }
            case 2:
            case 4: {
                boolean expired = false;
                // For types 2 and 4, the result is true only when at least one promo code parses,
                // the latest code end time has passed and refund is 0. For example, codes ending
                // at 100 and 300 with the clock at 250 give false.
                List<ExpiringCodeBean> codes = CouponParser.parseItems(order.getPromoCodes());
                if (!ListUtils.isEmpty(codes)) {
                    long latestEnd = -1L;
                    for (ExpiringCodeBean code : codes) {
                        long endtime = code.getEndtime();
                        if (endtime > latestEnd)
                            latestEnd = endtime;
                    }
                    if (TimeUtils.currentSeconds() >= latestEnd)
                        expired = true;
                }
                boolean noRefund = isZero(order.getRefund());
                result = expired && noRefund;
                break;
            }
            case 3:
            case 5: {
                // For types 3 and 5, a missing ticket status counts as passed, so the result then
                // depends only on refundable being 0.
                TicketStatusBean ticketStatus = CouponParser.parseOrderMms(order.getMms());
                boolean expired;
                if (ticketStatus == null) {
                    expired = true;
                } else {
                    long endtime = ticketStatus.getEndtime();
                    expired = TimeUtils.currentSeconds() >= endtime;
                }
                boolean notRefundable = isZero(order.getRefundable());
                if (expired && notRefundable)
                    result = true;
                break;
            }
            default:
                break;
        }
        return result;
    }

    private static Map<Long, String> buildIdMap(List<OrderBean> orders) {
        // Only the keys matter; the empty-string values make this a set of ids.
        Map<Long, String> idMap = new HashMap<Long, String>();
        if (!ListUtils.isEmpty(orders)) {
            for (OrderBean order : orders) {
                idMap.put(order.getId(), "");
            }
        }
        return idMap;
    }

    public final List<OrderBean> mergeOrders(List<OrderBean> current, List<OrderBean> incoming) {
        List<OrderBean> merged = new ArrayList<OrderBean>();
        Map<Long, String> knownIds = buildIdMap(current);
        if (!ListUtils.isEmpty(current))
            merged.addAll(current);
        if (!ListUtils.isEmpty(incoming)) {
            for (OrderBean order : incoming) {
                // Ids already in current are skipped. knownIds is not updated in the loop, so two
                // incoming orders that share a new id can both be added.
                if (!knownIds.containsKey(order.getId()) && isRefundable(order))
                    merged.add(order);
            }
        }
        return merged;
    }

    public final void removeRefundable(List<OrderBean> orders) {
        if (!ListUtils.isEmpty(orders)) {
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            Iterator<OrderBean> iterator = orders.iterator();
            while (iterator.hasNext()) {
                if (isRefundable(iterator.next()))
                    iterator.remove();
            }
        }
    }
}
