/*
 * Reads an order list from the local database and shapes it like a network result. Orders get the
 * same filter values and sort order that OrderLoadCallback gives them, then go to callback4 under
 * the server position code. Once the query finishes, onFinally may start a network fetch through
 * OrderManager, so the cached list is delivered first and a fresh one can follow.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import roboguice.util.Ln;

final class OrderQueryTask2 extends OrderQueryTask {

    @Override
    protected final void onFinally()
    {
        super.onFinally();
        ResultCallback2 resultcallback = callback4;
        // onFinish is sent before any network refetch starts, so the caller sees the end of the
        // local load first.
        if(resultcallback != null)
            resultcallback.onFinish(type);
        // The preference keys are per client list, so the server position is converted back.
        int k = OrderUtils.toClientStatus(type);
        boolean flag;
        boolean flag1;
        boolean flag2;
        long l;
        long l1;
        long l2;
        long l3;
        String s;
        // The fallback runs only when connected. A refetch is wanted when the list has a pending
        // paid/created or refund flag, was never updated, or is at least 30 minutes old.
        if(AppUtils.isNetworkAvailable(orderManager.context))
        {
            if(k == 0 && orderManager.prefs.isOrdersPaid())
                flag = true;
            else
            if(k == 1 && orderManager.prefs.isOrdersCreated())
                flag = true;
            else
                flag = false;
            flag1 = orderManager.prefs.isOrdersRefund(k);
            l = OrderManager.CACHE_TIMEOUT_SECONDS;
            l1 = System.currentTimeMillis();
            l2 = l1 / 1000L;
            l3 = orderManager.prefs.getOrdersLastUpdated(k);
            // With the list last updated at second 1000 and no flags set, a check at second 2799
            // waits, while a check at 2800 reaches the 1800-second timeout and refetches.
            if(flag || l3 == 0L || l2 - l3 >= l || flag1)
                flag2 = true;
            else
                flag2 = false;
            if(flag2)
            {
                s = "uhh,should get orders from net";
                Ln.d(s);
                orderManager.fetchOrdersFromNet(k, callback4);
            }
        }
    }

    @Override
    protected final void onSuccess(Object obj)
        throws Exception
    {
        List<com.sankuai.meituanhd.myorder.bean.OrderBean> list;
        List<com.sankuai.meituanhd.myorder.bean.OrderBean> list1;
        String s;
        String s1;
        list = (List)obj;
        super.onSuccess(list);
        list1 = new ArrayList<com.sankuai.meituanhd.myorder.bean.OrderBean>();
        // Position 3 holds two lists in one query. The rows are split by the id strings in slots 5
        // and 4, each part is tagged and sorted by id, and the parts are joined with the slot-5
        // part first.
        if(type == 3)
        {
            s = orderManager.mOrderIdsManager.getIds(5);
            s1 = orderManager.mOrderIdsManager.getIds(4);
            List<com.sankuai.meituanhd.myorder.bean.OrderBean> list2 = OrderUtils.filterByIds(list, s);
            OrderUtils.setFilterAll(list2, 5);
            List<com.sankuai.meituanhd.myorder.bean.OrderBean> list3 = OrderUtils.filterByIds(list, s1);
            OrderUtils.setFilterAll(list3, 4);
            OrderUtils.sortById(list2);
            OrderUtils.sortById(list3);
            if(list2 != null)
                list1.addAll(list2);
            if(list3 != null)
                list1.addAll(list3);
        } else
        if(type == 1)
        {
            OrderUtils.setFilterAll(list, 1);
            OrderUtils.sortByPurchasedAt(list);
        } else
        if(type == 2)
        {
            OrderUtils.setFilterAll(list, 2);
            OrderUtils.sortById(list);
        } else
        if(type == 5)
        {
            // Position 5 rows get filter 3, just as in the network branch.
            OrderUtils.setFilterAll(list, 3);
            OrderUtils.sortById(list);
        }
        if(type == 3)
            OrderManager.notifyCallback(type, list1, callback4);
        else
            OrderManager.notifyCallback(type, list, callback4);
    }

    final OrderManager orderManager;
    final ResultCallback2 callback4;
    final int type;

    OrderQueryTask2(OrderManager ordermanager, Context context, String s, String as[], ResultCallback2 resultcallback, OrderDao orderdao, int i, ResultCallback2 resultcallback1)
    {
        super(context, s, as, resultcallback, orderdao);
        orderManager = ordermanager;
        type = i;
        callback4 = resultcallback1;
    }
}
