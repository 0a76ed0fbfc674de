/*
 * Data access for OrderBean rows through the SqlRunner bound with OrderBinding; adds one feedback
 * update.
 */
package unnamed;

import com.google.inject.Inject;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

public final class OrderDao extends BaseDao<OrderBean, Integer> {
	@Inject
	protected OrderDao(@OrderBinding SqlRunner runner) {
		super(runner);
	}

	public final void updateFeedback(long orderId, String feedback) {
		// FeedbackUpdate sets the feedback column of the row with this id, binding the text as an
		// argument.
		runner.execute(new FeedbackUpdate(this, feedback, orderId),
				false, true);
	}
}
