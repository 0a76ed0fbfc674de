/*
 * Background job that runs at background thread priority and writes one detailed order back to the
 * database after OrderLoadCallback has handled it; failures are only logged.
 */
package unnamed;

import roboguice.util.Ln;

final class OrderUpdateTask implements Runnable
{

	OrderUpdateTask(OrderManager ordermanager, com.sankuai.meituanhd.myorder.bean.OrderBean orderbean)
    {
        orderManager = ordermanager;
        order = orderbean;
    }

    @Override
    public final void run()
    {
        android.os.Process.setThreadPriority(10);
        try
        {
            OrderDao orderdao = orderManager.mDbDaoImpl;
            orderdao.update(order);
        }
        catch(Exception exception)
        {
            Ln.e(exception);
        }
    }

    final OrderManager orderManager;
    final com.sankuai.meituanhd.myorder.bean.OrderBean order;
}
