/*
 * Background job that runs at background thread priority and writes the manager's orders list back
 * to the database, taking the list as it stands when the task runs rather than when it was built;
 * failures are logged, not rethrown.
 */
package unnamed;

import roboguice.util.Ln;

final class OrderListUpdateTask implements Runnable
{

	OrderListUpdateTask(OrderManager ordermanager)
    {
        orderManager = ordermanager;
    }

    @Override
    public final void run()
    {
        android.os.Process.setThreadPriority(10);
        try
        {
            OrderDao orderdao = orderManager.mDbDaoImpl;
            orderdao.updateAll(orderManager.orders);
        }
        catch(Exception exception)
        {
            Ln.e(exception);
        }
    }

    final OrderManager orderManager;
}
