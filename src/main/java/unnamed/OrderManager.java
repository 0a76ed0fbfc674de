/*
 * Decides whether an order list comes from the local order database or from the network, and
 * builds the network request. Per-list state is kept in CacheStore (last-updated times and the
 * paid, created and refund flags), and order ids are kept per slot in OrderIdStore. Database loads
 * go through OrderQueryTask2, which may call fetchOrdersFromNet afterwards. Network replies go
 * through OrderLoadCallback, which saves ids and times so that a later loadOrders can read from
 * the database. Results reach the caller through ResultCallback2.onResult, where code 0 means an
 * error.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderManager
{

    @Inject
    public OrderManager(Application application, AccountService accountservice)
    {
        // OrderLoadCallback copies -1 into detail orders as long as no other value has been set.
        filterType = -1;
        context = application;
        account = accountservice;
        prefs = CacheStore.getInstance(context);
        refreshedFlags = new HashMap<Integer, Boolean>();
    }

    /**
     * A null callback is allowed and simply drops the result.
     */
    static void notifyCallback(int i, Object obj, ResultCallback2 resultcallback)
    {
        if(resultcallback != null)
            resultcallback.onResult(i, obj);
    }

    static void notifyCallback(int i, String s, ResultCallback2 resultcallback)
    {
        if(resultcallback != null)
            resultcallback.onResult(i, s);
    }

    /**
     * An empty or null message is replaced by a fixed default, so the callback always gets some
     * text with code 0.
     */
    void notifyError(String s, ResultCallback2 resultcallback)
    {
        String s1;
        if(TextUtils.isEmpty(s))
            s1 = "\u51fa\u9519\u5566";
        else
            s1 = s;
        notifyCallback(0, s1, resultcallback);
    }

    public final OrderCache createRequest()
    {
        return mOrdersData;
    }

    /**
     * Wipes all locally held order data: database rows, id slots, the last-updated times of lists
     * 0, 1, 2 and 4, the paid and created flags, and the refund flags of lists 0 and 2. With the
     * ids gone, loadOrders finds no rows and goes to the network.
     */
    public final void createHttpContext() {
        mDbDaoImpl.deleteAll();
        mOrderIdsManager.clearAll();
        prefs.setOrdersLastUpdated(0, 0L);
        prefs.setOrdersLastUpdated(1, 0L);
        prefs.setOrdersLastUpdated(2, 0L);
        prefs.setOrdersLastUpdated(4, 0L);
        prefs.setOrdersCreated(false);
        prefs.setOrdersPaid(false);
        resetRefreshFlag(0);
        resetRefreshFlag(2);
        OrderCache.clearAll();
	}

    List<OrderBean> orders;
    /**
     * Lists older than this many seconds are refetched by OrderQueryTask2.
     */
    static final Long CACHE_TIMEOUT_SECONDS = 1800L;
    private static final Long ONE_DAY_SECONDS = 86400L;
    /**
     * Maps a client list number to its stored id string: 0 reads slot 1, 1 reads slot 2, 2 reads
     * the combined ids, and 4 reads slot 3. Any other number gives an empty string.
     */
    private String getOrderIds(int i)
    {
        String s;
        s = "";
        if(i == 0)
            s = mOrderIdsManager.getIds(1);
        else
        if(i == 1)
            s = mOrderIdsManager.getIds(2);
        else
        if(i == 2)
            s = mOrderIdsManager.getCombinedIds();
        else
        if(i == 4)
            s = mOrderIdsManager.getIds(3);
        return s;
    }

    public final void setPosition(int i)
    {
        refreshedFlags.put(Integer.valueOf(i), Boolean.valueOf(true));
    }

    public final void loadOrders(int i, ResultCallback2 resultcallback)
    {
        String s;
        // The stored id string is wrapped into a selection of the form 'id in ( ... )' and the
        // matching rows are counted; any matching row means the list is read locally.
        s = (new StringBuilder("id in ( ")).append(getOrderIds(i)).append(")").toString();
        long l;
        l = mDbDaoImpl.count(s, null);
        if(l > 0L) {
            int k = OrderUtils.toServerStatus(i);
            StringBuilder stringbuilder = new StringBuilder("id in (");
            String s1 = stringbuilder.append(getOrderIds(i)).append(")").toString();
            // The same callback is passed twice, once to the base query task and once as the
            // callback OrderQueryTask2 reports to. The task is positioned with the server status.
            OrderQueryTask orderquerytask = new OrderQueryTask2(this, context, s1, null, resultcallback, mDbDaoImpl, k, resultcallback);
            orderquerytask.setPosition(k);
            orderquerytask.execute();
        } else
        {
            fetchOrdersFromNet(i, resultcallback);
        }

    }

    public final void refreshOrders(int i, ResultCallback2 resultcallback)
    {
        // Skips the database entirely.
        fetchOrdersFromNet(i, resultcallback);
    }

    /**
     * Returns true at most once per day and records the time when it does. With the last prompt at
     * second 1000, a call at second 88000 sees a gap of 87000, which is above 86400, so it returns
     * true and stores 88000. Because of Math.abs, a clock set back by more than a day also counts.
     */
    public final boolean getPosition()
    {
        boolean flag;
        long l;
        flag = false;
        l = System.currentTimeMillis() / 1000L;
        if(Math.abs(l - prefs.getOrderTipsLastPromptTime()) > ONE_DAY_SECONDS) {
            flag = true;
            prefs.setOrderTipsLastPromptTime(l);
        }
        return flag;
    }

	/**
	 * Clears the list's refund flag only if it is set, and skips the setter call otherwise.
	 */
	final void resetRefreshFlag(int i) {
        if(prefs.isOrdersRefund(i))
            prefs.setOrderRefund(i, false);
    }

    final void fetchOrdersFromNet(int i, ResultCallback2 resultcallback)
    {
        // The request URL carries the account token as a query parameter.
        int k = OrderUtils.toServerStatus(i);
        StringBuilder stringbuilder = (new StringBuilder("http://www.orders.example/api/mobilerpc?token=")).append(account.getToken());
        String as[] = null;
        OrderLoadCallback orderloadcallback;
        // Each list number becomes one or two 'getorders' calls, sent as a JSON array in the
        // 'json' form field, all with group 0. List 0 uses filter 1, list 1 uses filter 2, list 2
        // uses filters 5 then 4, and list 4 uses filters 3 then 1. Any other number sends no
        // fields.
        switch(i)
        {
        case 0:
            JsonRequestBuilder jsonrequestbuilder = new JsonRequestBuilder();
            jsonrequestbuilder.setMethod("getorders");
            jsonrequestbuilder.putParam("filter", Integer.valueOf(1));
            jsonrequestbuilder.putParam("group", Integer.valueOf(0));
            StringBuilder stringbuilder1 = (new StringBuilder("["));
            String s = jsonrequestbuilder.toJson();
            as = (new String[] {
                "json", stringbuilder1.append(s).append("]").toString()
            });
            break;

        case 1:
            JsonRequestBuilder jsonrequestbuilder2 = new JsonRequestBuilder();
            jsonrequestbuilder2.setMethod("getorders");
            jsonrequestbuilder2.putParam("filter", Integer.valueOf(2));
            jsonrequestbuilder2.putParam("group", Integer.valueOf(0));
            String as1[] = new String[2];
            as1[0] = "json";
            StringBuilder stringbuilder6 = (new StringBuilder("["));
            String s8 = jsonrequestbuilder2.toJson();
            as1[1] = stringbuilder6.append(s8).append("]").toString();
            as = as1;
            break;

        case 2:
            JsonRequestBuilder jsonrequestbuilder3 = new JsonRequestBuilder();
            jsonrequestbuilder3.setMethod("getorders");
            jsonrequestbuilder3.putParam("filter", Integer.valueOf(5));
            jsonrequestbuilder3.putParam("group", Integer.valueOf(0));
            JsonRequestBuilder jsonrequestbuilder4 = new JsonRequestBuilder();
            jsonrequestbuilder4.setMethod("getorders");
            jsonrequestbuilder4.putParam("filter", Integer.valueOf(4));
            jsonrequestbuilder4.putParam("group", Integer.valueOf(0));
            String as3[] = new String[2];
            as3[0] = "json";
            StringBuilder stringbuilder9 = (new StringBuilder("["));
            String s10 = jsonrequestbuilder3.toJson();
            StringBuilder stringbuilder10 = stringbuilder9.append(s10).append(",");
            String s11 = jsonrequestbuilder4.toJson();
            as3[1] = stringbuilder10.append(s11).append("]").toString();
            as = as3;
            break;

        case 4:
            JsonRequestBuilder jsonrequestbuilder5 = new JsonRequestBuilder();
            jsonrequestbuilder5.setMethod("getorders");
            jsonrequestbuilder5.putParam("filter", Integer.valueOf(3));
            jsonrequestbuilder5.putParam("group", Integer.valueOf(0));
            JsonRequestBuilder jsonrequestbuilder6 = new JsonRequestBuilder();
            jsonrequestbuilder6.setMethod("getorders");
            jsonrequestbuilder6.putParam("filter", Integer.valueOf(1));
            jsonrequestbuilder6.putParam("group", Integer.valueOf(0));
            String as4[] = new String[2];
            as4[0] = "json";
            StringBuilder stringbuilder11 = (new StringBuilder("["));
            String s12 = jsonrequestbuilder5.toJson();
            StringBuilder stringbuilder12 = stringbuilder11.append(s12).append(",");
            String s13 = jsonrequestbuilder6.toJson();
            as4[1] = stringbuilder12.append(s13).append("]").toString();
            as = as4;
            break;

        default:
            break;
        }
        String s14 = stringbuilder.toString();
        // The server status, not the list number, becomes the callback's position, which
        // OrderLoadCallback switches on.
        orderloadcallback = new OrderLoadCallback(this, s14, as, resultcallback, resultcallback);
        // OrderLoadCallback.onSuccess expects the reply as a String.
        orderloadcallback.setParser(new StringParser());
        orderloadcallback.withPosition(k);
        orderloadcallback.execute();
    }

    Context context;
    CacheStore prefs;
    @Inject
    OrderFilter mFilterManager;
    private AccountService account;
    @Inject
    private OrderCache mOrdersData;
    @Inject
    OrderDao mDbDaoImpl;
    int filterType;
    @Inject
    OrderIdStore mOrderIdsManager;
    @Inject
    OrderStateManager mOrderStateManager;
    private Map<Integer, Boolean> refreshedFlags;
}
