/*
 * Answers yes/no questions about a list of coupons: whether any coupon is used, and whether any
 * unused coupon has refund status 0, 1 or 2. Each check scans until the first match, so an empty
 * list gives false.
 */
package unnamed;

import java.util.List;

public final class CouponStatusUtil
{

    private CouponStatusUtil()
    {
    }

    /**
     * A coupon counts as used when its usedAt value is positive; zero or a negative value means
     * unused.
     */
    private static boolean isUsed(com.sankuai.meituanhd.myorder.bean.CouponBean couponbean)
    {
        if(couponbean.getUsedAt() > 0L)
            return true;
        else
            return false;
    }

    public static boolean hasRefunding(List<com.sankuai.meituanhd.myorder.bean.CouponBean> list)
    {
        for(com.sankuai.meituanhd.myorder.bean.CouponBean couponbean : list)
        {
            int i = couponbean.getRefundStatus();
            // Used coupons are skipped, so a used coupon with refund status 1 does not count here;
            // the same rule holds for statuses 2 and 0 below.
            if(!isUsed(couponbean) && i == 1)
                return true;
        }
        return false;
    }

    public static boolean hasRefunded(List<com.sankuai.meituanhd.myorder.bean.CouponBean> list)
    {
        for(com.sankuai.meituanhd.myorder.bean.CouponBean couponbean : list)
        {
            boolean flag1 = isUsed(couponbean);
            int i = couponbean.getRefundStatus();
            if(!flag1 && i == 2)
                return true;
        }
        return false;
    }

    public static boolean hasUnrefunded(List<com.sankuai.meituanhd.myorder.bean.CouponBean> list)
    {
        for(com.sankuai.meituanhd.myorder.bean.CouponBean couponbean : list)
        {
            boolean flag1 = isUsed(couponbean);
            int i = couponbean.getRefundStatus();
            if(!flag1 && i == 0)
                return true;
        }
        return false;
    }

    public static boolean hasUsed(List<com.sankuai.meituanhd.myorder.bean.CouponBean> list)
    {
        for(com.sankuai.meituanhd.myorder.bean.CouponBean couponbean : list)
        {
            if(isUsed(couponbean))
                return true;
        }
        return false;
    }
}
