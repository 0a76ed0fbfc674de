/*
 * Guice provider that builds a SqlRunner over an EntityHelper for DeliveryInfo rows with Integer
 * ids, using the application context.
 */
package unnamed;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.sankuai.meituanhd.myorder.bean.DeliveryInfo;

public class OrderInfoProvider implements Provider<SqlRunner> {

    private final Application application;

    @Inject
    public OrderInfoProvider(Application a) {
        this.application = a;
    }

    @Override
    public SqlRunner get() {
        // A fresh helper and runner are built on every get call.
        EntityHelper<DeliveryInfo,Integer> helper = new EntityHelper<DeliveryInfo,Integer>(application, DeliveryInfo.class);
        return new SqlRunner(helper);
    }

}
