/*
 * Handles the network reply to an order request and routes it by the request's position code. The
 * reply text is parsed into a sequence of JSON maps, and one or two of them are checked for
 * success. Their 'orders' arrays are parsed, tagged with a filter value and sorted, and their ids
 * are saved in OrderIdStore slots. The result goes to callback3 with the position as its result
 * code, or 0 for errors, and most branches hand the data to a background thread that saves it in
 * the order database.
 */
package unnamed;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Built by OrderManager.fetchOrdersFromNet, which sets the position through withPosition;
 * getPosition() below reads it back.
 */
final class OrderLoadCallback extends CallbackQuery {

    @Override
    protected final void onSuccess(Object obj)
        throws JSONException, ApiException
    {
        StringMapper ao;
        String s;
        s = (String)obj;
        super.onSuccess(s);
        ao = JsonParser.parse(s);
        // An absent or empty reply is reported as result code 0 with a fixed message before any
        // position is looked at.
        if(!ResponseUtil.hasData(ao))
        {
            String s1 = "\u51fa\u9519\u5566\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u91cd\u65b0\u8bf7\u6c42";
            OrderManager.notifyCallback(0, s1, callback3);
        }
        else
        {
            int i = getPosition();
            // Position 6 fills detail fields into the orders the manager already holds instead of
            // replacing them.
            if(i == 6)
            {
                JsonMap jsonmap6 = ao.getJsonMap(0);
                if(!ResponseUtil.isSuccess(jsonmap6))
                {
					String s10 = ResponseUtil.getMessage(jsonmap6);
                    orderManager.notifyError(s10, callback3);
                }
                else
                {
                    // The 'orders' field is read as a JSON string and parsed into OrderBean
                    // objects.
                    List list1 = JsonParser.parseList(jsonmap6.getString("orders"), com.sankuai.meituanhd.myorder.bean.OrderBean.class);
                    List list2 = orderManager.orders;
					// If either list is missing, no merge happens, but the callback and the
					// database write below still run.
					if(list2 != null && list1 != null) {
                        Iterator iterator1 = list2.iterator();
                        do {
                            if(!iterator1.hasNext())
                                break;
                            com.sankuai.meituanhd.myorder.bean.OrderBean orderbean1 = (com.sankuai.meituanhd.myorder.bean.OrderBean)iterator1.next();
                            long l = orderbean1.getId();
                            Iterator iterator2 = list1.iterator();
                            do {
                                if(!iterator2.hasNext())
                                    break;
                                com.sankuai.meituanhd.myorder.bean.OrderBean orderbean2 = (com.sankuai.meituanhd.myorder.bean.OrderBean)iterator2.next();
                                // A match copies the detail fields, marks the order as detailed
                                // and stamps it with the current time in seconds. Removing the
                                // match shortens later searches, and the break right after the
                                // removal keeps the iterator of the changed list from being used
                                // again.
                                if(l == orderbean2.getId()) {
                                    orderbean1.setTips(orderbean2.getTips());
                                    orderbean1.setMerchantName(orderbean2.getMerchantName());
                                    orderbean1.setBranches(orderbean2.getBranches());
                                    orderbean1.setMenu(orderbean2.getMenu());
                                    orderbean1.setMerchantArea(orderbean2.getMerchantArea());
                                    orderbean1.setDetailFlag(1);
                                    orderbean1.setLastUpdated(System.currentTimeMillis() / 1000L);
                                    list1.remove(orderbean2);
                                    break;
                                }
                            } while(true);
                        } while(true);
                    }
                    List list3 = orderManager.orders;
                    // The callback gets the whole held list, merged or not, and the database write
                    // reads the same list on its own thread.
                    OrderManager.notifyCallback(6, list3, callback3);
                    OrderListUpdateTask orderlistupdatetask = new OrderListUpdateTask(orderManager);
                    Thread thread1 = new Thread(orderlistupdatetask);
                    thread1.start();
                }
            }
            else if(i == 7 || i == 15)
            {
                // Positions 7 and 15 carry one detailed order, and both report to the callback
                // with code 7.
                JsonMap jsonmap5 = ao.getJsonMap(0);
                if(!ResponseUtil.isSuccess(jsonmap5))
                {
					String s9 = ResponseUtil.getMessage(jsonmap5);
                    orderManager.notifyError(s9, callback3);
                }
                else
                {
                    List list = JsonParser.parseList(jsonmap5.getString("orders"), com.sankuai.meituanhd.myorder.bean.OrderBean.class);
                    // Only the first order in the array is used.
                    com.sankuai.meituanhd.myorder.bean.OrderBean orderbean = (com.sankuai.meituanhd.myorder.bean.OrderBean)list.get(0);
                    int j1 = orderManager.filterType;
                    // The filter comes from OrderManager.filterType, which starts at -1.
                    orderbean.setFilter(j1);
                    orderbean.setDetailFlag(1);
                    long l1 = System.currentTimeMillis() / 1000L;
                    orderbean.setLastUpdated(l1);
                    OrderStateManager orderstatemanager = orderManager.mOrderStateManager;
                    // Recomputes which id slots this order belongs to, from its coupons or ticket
                    // status, before the callback sees it.
                    orderstatemanager.updateOrderState(orderbean);
                    OrderManager.notifyCallback(7, orderbean, callback3);
                    OrderUpdateTask orderupdatetask = new OrderUpdateTask(orderManager, orderbean);
                    Thread thread = new Thread(orderupdatetask);
                    thread.start();
                }
            }
            else if(i == 11)
            {
                // A positive success value marks failure here, which matches
                // ResponseUtil.isSuccess accepting only 0. Failure sends the server's msg with
                // code 0; success passes the whole parsed reply with code 11.
                if(ao.size() > 0)
                {
                    JsonMap jsonmap4 = ao.getJsonMap(0);
                    int k1 = jsonmap4.getInt("success");
                    if(k1 > 0)
                    {
                        String s7 = jsonmap4.getString("msg");
                        OrderManager.notifyCallback(0, s7, callback3);
                    }
                    else
                    {
                        OrderManager.notifyCallback(11, ao, callback3);
                    }
                }
            }
            else
            {
                // All list positions share this setup. The paid flag is cleared for client list 0,
                // the created flag for client list 1, and the refund flag for the list itself, so
                // OrderQueryTask2 stops forcing a refetch for these reasons.
                int l1 = OrderUtils.toClientStatus(i);
                if(l1 == 0 && orderManager.prefs.isOrdersPaid())
                    orderManager.prefs.setOrdersPaid(false);
                else
                if(l1 == 1 && orderManager.prefs.isOrdersCreated())
                    orderManager.prefs.setOrdersCreated(false);
                orderManager.resetRefreshFlag(l1);
                // Position 3 carries two sub-replies: the first is stored under id slot 5 and
                // filter 5, the second under 4. The branch fails only when both fail, and then all
                // their messages are joined into one error.
                if(i == 3)
                {
                    JsonMap jsonmap1 = ao.getJsonMap(0);
                    JsonMap jsonmap2 = ao.getJsonMap(1);
                    boolean flag = ResponseUtil.isSuccess(jsonmap1);
                    boolean flag1 = ResponseUtil.isSuccess(jsonmap2);
                    boolean flag2 = flag || flag1;
                    if(!flag2)
                    {
						String s6 = ResponseUtil.joinMessages(ao);
                        orderManager.notifyError(s6, callback3);
                    }
                    else
                    {
						List list7;
                        if(flag)
                        {
                            String s2 = jsonmap1.getString("orders");
                            list7 = JsonParser.parseList(s2, com.sankuai.meituanhd.myorder.bean.OrderBean.class);
                            // Each half is sorted by id on its own before the halves are joined,
                            // so the combined list is not sorted as a whole.
                            OrderUtils.sortById(list7);
                        } else
                        {
							list7 = null;
                        }
						List list8;
                        if(flag1)
                        {
                            String s5 = jsonmap2.getString("orders");
                            list8 = JsonParser.parseList(s5, com.sankuai.meituanhd.myorder.bean.OrderBean.class);
                            OrderUtils.sortById(list8);
                        } else
                        {
                            list8 = null;
                        }
                        long l14 = System.currentTimeMillis();
                        long l15 = l14 / 1000L;
                        // The time is stored under client list 2, which OrderQueryTask2 compares
                        // with the 1800-second timeout.
                        orderManager.prefs.setOrdersLastUpdated(2, l15);
                        // Id slots are overwritten only for sub-replies that succeeded, so a
                        // failed half keeps its earlier ids.
                        if(flag)
                        {
                            String s3 = OrderUtils.joinIds(list7);
                            OrderIdStore orderidstore = orderManager.mOrderIdsManager;
                            orderidstore.setIds(5, s3);
                        }
                        if(flag1)
                        {
                            String s4 = OrderUtils.joinIds(list8);
                            OrderIdStore orderidstore1 = orderManager.mOrderIdsManager;
                            orderidstore1.setIds(4, s4);
                        }
                        OrderUtils.setFilterAll(list7, 5);
                        OrderUtils.setFilterAll(list8, 4);
                        ArrayList arraylist = new ArrayList();
                        if(list7 != null)
                            arraylist.addAll(list7);
                        if(list8 != null)
                            arraylist.addAll(list8);
                        OrderUtils.updateTimestamps(arraylist);
                        OrderManager.notifyCallback(3, arraylist, callback3);
                    }
                } else
                if(i == 5)
                {
                    // Position 5 also carries two sub-replies, and at least one must succeed.
                    // mergeOrders joins them into one list, which is sorted by id, stored under id
                    // slot 3 and tagged with filter 3.
                    JsonMap jsonmap = ao.getJsonMap(0);
                    JsonMap jsonmap3 = ao.getJsonMap(1);
                    boolean flag3 = ResponseUtil.isSuccess(jsonmap);
                    boolean flag4 = ResponseUtil.isSuccess(jsonmap3);
                    boolean flag5 = flag3 || flag4;
                    if(!flag5)
                    {
						String s8 = ResponseUtil.joinMessages(ao);
                        orderManager.notifyError(s8, callback3);
                    }
                    else
                    {
						List list = null;
                        if(flag3)
                        {
                            String s15 = jsonmap.getString("orders");
                            list = JsonParser.parseList(s15, com.sankuai.meituanhd.myorder.bean.OrderBean.class);
                        }
						List list4 = null;
                        if(flag4)
                        {
                            String s12 = jsonmap3.getString("orders");
                            list4 = JsonParser.parseList(s12, com.sankuai.meituanhd.myorder.bean.OrderBean.class);
                        }
                        OrderFilter orderfilter = orderManager.mFilterManager;
                        List list5 = orderfilter.mergeOrders(list, list4);
                        OrderUtils.sortById(list5);
						String s16 = OrderUtils.joinIds(list5);
                        OrderIdStore orderidstore2 = orderManager.mOrderIdsManager;
                        orderidstore2.setIds(3, s16);
                        OrderUtils.setFilterAll(list5, 3);
                        long l11 = System.currentTimeMillis();
                        long l12 = l11 / 1000L;
                        // Stored under client list 4.
                        orderManager.prefs.setOrdersLastUpdated(4, l12);
                        OrderUtils.updateTimestamps(list5);
                        OrderManager.notifyCallback(5, list5, callback3);
                    }
                } else
                {
                    int i1 = -1;
                    int l = OrderUtils.toClientStatus(i);
                    // Only positions 1 and 2 get an id slot and filter value, and the slot number
                    // equals the position.
                    if(i == 1)
                        i1 = 1;
                    else
                    if(i == 2)
                        i1 = 2;
					JsonMap jsonmap7 = ao.getJsonMap(0);
                    if(!ResponseUtil.isSuccess(jsonmap7))
                    {
						String s11 = ResponseUtil.getMessage(jsonmap7);
                        orderManager.notifyError(s11, callback3);
                    }
                    else
                    {
                        List list6 = JsonParser.parseList(jsonmap7.getString("orders"), com.sankuai.meituanhd.myorder.bean.OrderBean.class);
                        if(i == 1)
                        {
                            OrderFilter orderfilter1 = orderManager.mFilterManager;
                            // For position 1, mFilterManager drops refundable orders before the
                            // ids are saved, so those orders are left out of slot 1.
                            orderfilter1.removeRefundable(list6);
                        }
                        long l2 = System.currentTimeMillis();
                        long l3 = l2 / 1000L;
                        orderManager.prefs.setOrdersLastUpdated(l, l3);
                        String s17 = OrderUtils.joinIds(list6);
                        OrderIdStore orderidstore3 = orderManager.mOrderIdsManager;
                        orderidstore3.setIds(i1, s17);
                        OrderUtils.setFilterAll(list6, i1);
                        // Position 1 is ordered by purchase time and position 2 by id, the same
                        // order OrderQueryTask2 gives these lists when reading them back from the
                        // database.
                        if(i == 1)
                            OrderUtils.sortByPurchasedAt(list6);
                        else
                        if(i == 2)
                            OrderUtils.sortById(list6);
                        OrderUtils.updateTimestamps(list6);
                        OrderManager.notifyCallback(i, list6, callback3);
                        // The same list object goes to the callback and to the background insert.
                        OrderListInsertTask orderlistinserttask = new OrderListInsertTask(orderManager, list6);
                        Thread thread2 = new Thread(orderlistinserttask);
                        thread2.start();
                    }
                }
            }
        }
    }

    final OrderManager orderManager;
    /**
     * Receives the results; it is the second callback given to the constructor, while the first
     * goes to CallbackQuery.
     */
    final ResultCallback2 callback3;

    /**
     * s is the request URL and as holds the form fields, and both are passed on to CallbackQuery.
     */
    OrderLoadCallback(OrderManager ordermanager, String s, String as[], ResultCallback2 resultcallback, ResultCallback2 resultcallback1)
    {
        super(s, as, resultcallback);
        orderManager = ordermanager;
        callback3 = resultcallback1;
    }
}
