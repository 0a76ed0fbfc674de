/*
 * Derives an order's expiry time, in seconds, from whichever payload its order type carries, and
 * measures such times against the current clock. isExpiringWithinWeek and getDaysUntil both take a
 * value like the one getExpiryTime returns.
 */
package com.sankuai.meituanhd.pay.util;

import com.sankuai.common.net.StreamParser;
import com.sankuai.meituanhd.myorder.bean.CouponBean;
import com.sankuai.meituanhd.myorder.bean.ExpiringCodeBean;
import com.sankuai.meituanhd.myorder.bean.OrderBean;
import com.sankuai.meituanhd.myorder.bean.TicketStatusBean;

import java.util.List;

import unnamed.CouponParser;
import unnamed.ListUtils;

public final class OrderExpiry {
    /**
     * Shared, reassignable parser that reads the first order out of a response stream.
     */
    public static StreamParser<OrderBean> orderParser = new OrderResponseParser();

    /**
     * return expiry time for the order, unit: seconds.
     *
     * @param order OrderBean
     * @return expiry time
     */
    public static long getExpiryTime(OrderBean order) {
        long ret = -1;
        // Type 0 uses the first coupon, 2 and 4 the first promo code, 3 and 5 the parsed ticket;
        // any other type, or an empty or null parse, leaves -1.
        switch (order.getType()) {
            case 0:
                String couponList = order.getCoupons();
                List<CouponBean> list = CouponParser.parseCoupons(couponList);
                if (!ListUtils.isEmpty(list)) {
                    ret = list.get(0).getExpiresAt();
                }
                break;
            case 2:
            case 4:
                List<ExpiringCodeBean> codeList = CouponParser.parseItems(order.getPromoCodes());
                if (!ListUtils.isEmpty(codeList)) {
                    ret = codeList.get(0).getEndtime();
                }
                break;
            case 3:
            case 5:
                TicketStatusBean ticket = CouponParser.parseOrderMms(order.getMms());
                if (ticket != null) {
                    ret = ticket.getEndtime();
                }
                break;
        }
        return ret;
    }

    public static boolean isExpiringWithinWeek(long expirationTime) {
        // The clock is cut to seconds to match expirationTime; e.g. an expiry 3600 s ahead gives
        // true, while -1 or any past time gives a non-positive timeLeft and false.
        long timeLeft = expirationTime - System.currentTimeMillis() / 1000;
        return timeLeft > 0 && timeLeft < 7 * 24 * 60 * 60;
    }

    public static long getDaysUntil(long expirationTime) {
        long timeLeft = expirationTime - System.currentTimeMillis() / 1000;
        // Integer division truncates toward zero: 1.9 days left gives 1, and 12 hours past gives
        // 0.
        return timeLeft / (24 * 60 * 60);
    }
}
