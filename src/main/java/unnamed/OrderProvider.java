/*
 * Guice provider that builds a SqlRunner over an EntityHelper for OrderBean rows with Integer ids,
 * using the application context.
 */
package unnamed;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

public class OrderProvider implements Provider<SqlRunner> {

    private final Application application;

    @Inject
    public OrderProvider(Application a) {
        this.application = a;
    }

    @Override
    public SqlRunner get() {
        // Each get call builds a new helper and runner.
        EntityHelper<OrderBean, Integer> helper = new EntityHelper<OrderBean, Integer>(application, OrderBean.class);
        return new SqlRunner(helper);
    }

}
