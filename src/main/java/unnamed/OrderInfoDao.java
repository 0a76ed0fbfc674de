package unnamed;

import com.google.inject.Inject;
import com.sankuai.meituanhd.myorder.bean.OrderInfoBean;

/**
 * Access to OrderInfoBean rows through the runner bound by OrderInfoBinding.
 */
public class OrderInfoDao extends BaseDao<OrderInfoBean, Integer> {
	@Inject
	protected OrderInfoDao(@OrderInfoBinding SqlRunner runner) {
		super(runner);
	}
}
