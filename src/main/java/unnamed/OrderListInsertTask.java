/*
 * Background job that inserts a freshly fetched order list into the order database at Android's
 * background thread priority (10).
 */
package unnamed;

import java.util.List;

final class OrderListInsertTask implements Runnable
{

	OrderListInsertTask(OrderManager ordermanager, List list)
    {
        orderManager = ordermanager;
        orderList = list;
    }

    @Override
    public final void run()
    {
        android.os.Process.setThreadPriority(10);
        OrderDao orderdao = orderManager.mDbDaoImpl;
        orderdao.insertAll(orderList);
    }

    final OrderManager orderManager;
    final List orderList;
}
