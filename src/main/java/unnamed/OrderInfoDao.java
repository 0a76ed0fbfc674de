package unnamed;

import com.google.inject.Inject;
import com.sankuai.meituanhd.myorder.bean.DeliveryInfo;

/**
 * Access to DeliveryInfo rows through the runner bound by OrderInfoBinding.
 */
public class OrderInfoDao extends BaseDao<DeliveryInfo, Integer> {
	@Inject
	protected OrderInfoDao(@OrderInfoBinding SqlRunner runner) {
		super(runner);
	}
}
