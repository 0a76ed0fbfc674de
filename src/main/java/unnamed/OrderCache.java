/*
 * Holds orders grouped by integer type, plus a lottery list, in static fields, so every caller
 * reads the same data through the static accessors. Constructing the class resets both to empty
 * collections; under the Singleton scope the injector does that once.
 */
package unnamed;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.sankuai.meituanhd.myorder.bean.LotteryBean;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Singleton
public final class OrderCache {
    private static List<LotteryBean> lotteries;
    private static HashMap<Integer, List<OrderBean>> ordersByType;

    @Inject
    public OrderCache() {
        ordersByType = new HashMap();
        lotteries = new ArrayList();
    }

    public static List<LotteryBean> getLotteries() {
        return lotteries;
    }

    public static List<OrderBean> getOrders(int type) {
        // Returns null for a type never stored; putOrders keeps the caller's list itself, so later
        // changes to that list show here.
        return ordersByType.get(Integer.valueOf(type));
    }

    public static void putOrders(int type, List<OrderBean> orders) {
        ordersByType.put(Integer.valueOf(type), orders);
    }

    public static void setLotteries(List<LotteryBean> list) {
        lotteries = list;
    }

    public static int getLotteryCount() {
        int count;
        // setLotteries may store null, so null counts as 0.
        if (lotteries == null) {
            count = 0;
        } else {
            count = lotteries.size();
        }
        return count;
    }

    public final int getOrderCount(int type) {
        int count = 0;
        // type 3 holds the lotteries instead of orders
        if (type == 3) {
            count = getLotteryCount();
        } else {
            List list = (List) ordersByType.get(Integer.valueOf(type));
            if (list != null) {
                count = list.size();
			}
        }
        return count;
    }

    /**
     * Empties the stored collections in place rather than replacing them, and skips any that are
     * null.
     */
    public static void clearAll(){
        if(ordersByType!=null)
            ordersByType.clear();
        if(lotteries!=null)
            lotteries.clear();
    }
}
