package unnamed;

import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Provider;
import com.sankuai.meituanhd.myorder.bean.OrderInfoBean;

public class OrderInfoProvider implements Provider<SqlRunner> {

    private final Application application;

    @Inject
    public OrderInfoProvider(Application a) {
        this.application = a;
    }

    @Override
    public SqlRunner get() {
        EntityHelper<OrderInfoBean,Integer> helper = new EntityHelper<OrderInfoBean,Integer>(application, OrderInfoBean.class);
        return new SqlRunner(helper);
    }

}
