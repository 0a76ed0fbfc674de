/*
 * Guice provider that builds a SqlRunner over an EntityHelper for LotteryBean rows with String
 * ids, using the application context.
 */
package unnamed;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.sankuai.meituanhd.myorder.bean.LotteryBean;

public class LotteryProvider implements Provider<SqlRunner> {

    private final Application application;

    @Inject
    public LotteryProvider(Application a) {
        this.application = a;
    }

    @Override
    public SqlRunner get() {
        // Each get call builds a fresh helper and runner; nothing is cached here.
        EntityHelper<LotteryBean, String> helper = new EntityHelper<LotteryBean, String>(application, LotteryBean.class);
        return new SqlRunner(helper);
    }

}
