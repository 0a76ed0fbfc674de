/*
 * Keeps an order's id in the right OrderIdStore slots based on the state of its coupons or
 * tickets; OrderLoadCallback calls it after loading a single detailed order.
 */
package unnamed;

import android.content.Context;

import com.google.inject.Inject;
import com.sankuai.meituanhd.myorder.bean.CouponBean;
import com.sankuai.meituanhd.myorder.bean.OrderBean;
import com.sankuai.meituanhd.myorder.bean.TicketStatusBean;

import java.util.List;

public final class OrderStateManager
{

    @Inject
    public OrderStateManager(Context context)
    {
		prefs = CacheStore.getInstance(context);
    }

    public final void updateOrderState(OrderBean orderbean)
    {
    	if(orderbean != null)
    	{
    		boolean hasUsed = false;
    		boolean hasRefunding = false;
    		boolean hasRefunded = false;
    		List<CouponBean> coupons;
    		int j = orderbean.getType();
    		// Type 0 orders are classified by their coupon JSON. Slot 1 holds orders with an
    		// unused, unrefunded coupon, slot 3 those with a used coupon, slot 5 those with a
    		// refund in progress, and slot 4 those with a refunded coupon. Each slot is either set
    		// or cleared, so one order can sit in several slots; if there are no coupons, the
    		// slots are left as they are.
    		if(j == 0)
    		{
    			long orderId = orderbean.getId();
    			String couponJson = orderbean.getCoupons();
    			coupons = CouponParser.parseCoupons(couponJson);
    			if(!ListUtils.isEmpty(coupons))
    			{
    				boolean hasUnrefunded = CouponStatusUtil.hasUnrefunded(coupons);
    				hasUsed = CouponStatusUtil.hasUsed(coupons);
    				hasRefunding = CouponStatusUtil.hasRefunding(coupons);
    				hasRefunded = CouponStatusUtil.hasRefunded(coupons);
    				if(hasUnrefunded)
    					mIdsManager.addId(1, orderId);
    				else
    					mIdsManager.removeId(1, orderId);
    				if(hasUsed)
    					mIdsManager.addId(3, orderId);
    				else
    					mIdsManager.removeId(3, orderId);
    				if(hasRefunding)
    					mIdsManager.addId(5, orderId);
    				else
    					mIdsManager.removeId(5, orderId);
    				if(hasRefunded)
    					mIdsManager.addId(4, orderId);
    				else
    					mIdsManager.removeId(4, orderId);
    			}
    		}
    		else if((j == 3 || j == 5) && orderbean.getFilter() == 1)
    		{
    			// Type 3 and 5 orders with filter 1 move from slot 1 to slot 3 once their ticket
    			// status shows no unused tickets; otherwise nothing changes.
    			String mms = orderbean.getMms();
    			TicketStatusBean statusBean = CouponParser.parseOrderMms(mms);
    			if(statusBean != null && statusBean.getUnused() == 0)
    			{
    				long orderId = orderbean.getId();
    				mIdsManager.addId(3, orderId);
    				mIdsManager.removeId(1, orderId);
    			}
    		}
    	}
    }

    @Inject
    private OrderIdStore mIdsManager;
    private CacheStore prefs;
}
