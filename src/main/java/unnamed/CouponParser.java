/*
 * Turns JSON strings from an order into coupon lists, expiring-code lists or a ticket status
 * object, each through JsonParser.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public final class CouponParser
{

    private CouponParser()
    {
    }

    public static List<com.sankuai.meituanhd.myorder.bean.CouponBean> parseCoupons(String s)
    {
        List<com.sankuai.meituanhd.myorder.bean.CouponBean> list;
        // Null or empty input gives null, not an empty list, so callers must check for null;
        // OrderStateManager does this through ListUtils.isEmpty.
        if(TextUtils.isEmpty(s))
            list = null;
        else
            list = JsonParser.parseList(s, com.sankuai.meituanhd.myorder.bean.CouponBean.class);
        return list;
    }

    public static List<com.sankuai.meituanhd.myorder.bean.ExpiringCodeBean> parseItems(String s)
    {
        List<com.sankuai.meituanhd.myorder.bean.ExpiringCodeBean> list;
        if(TextUtils.isEmpty(s))
            list = null;
        else
            list = JsonParser.parseList(s, com.sankuai.meituanhd.myorder.bean.ExpiringCodeBean.class);
        return list;
    }

    public static com.sankuai.meituanhd.myorder.bean.TicketStatusBean parseOrderMms(String s)
    {
        // There is no empty check here, so the text goes straight to JsonParser.
        return JsonParser.fromJson(s, com.sankuai.meituanhd.myorder.bean.TicketStatusBean.class);
    }
}
