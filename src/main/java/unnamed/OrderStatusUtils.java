/*
 * Order status checks: whether a time in seconds has passed, and whether any coupon in a list is
 * being refunded.
 */
package unnamed;

import com.sankuai.meituanhd.myorder.bean.CouponBean;

import java.util.List;

public final class OrderStatusUtils {

    public static boolean isExpired(final long timestamp) {
        // Current milliseconds are divided by 1000, so timestamp must be in Unix seconds; an equal
        // value already counts as expired.
        return System.currentTimeMillis() / 1000 >= timestamp;
    }

    public static boolean hasRefundingItem(final List<CouponBean> coupons) {
        if (!ListUtils.isEmpty(coupons)) {
            for (CouponBean coupon : coupons) {
                // A refund status of 1 marks a refunding coupon; a list that ListUtils.isEmpty
                // reports empty gives false.
                if (coupon.getRefundStatus() == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
