/*
 * Binds each CouponBean to an order_detail_code_item row and uses the position as the item id. The
 * list is stored as passed, not copied, so a caller that changes it has to notify the adapter.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.bean.CouponBean;

import java.util.List;

/**
 * Rows of an order's coupons: goods, code, expiry and state (used, refunding, refunded, expired or unused).
 */
public final class CouponAdapter extends BaseAdapter {
    private List<CouponBean> items;
    private LayoutInflater inflater;

    public CouponAdapter(Context context, List<CouponBean> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View v, ViewGroup viewgroup) {
        // A recycled row is rebound in full below, status included, so nothing from its previous
        // coupon remains.
        if (v == null)
            v = inflater.inflate(R.layout.order_detail_code_item, viewgroup, false);
        // The expiry is multiplied by 1000L, so it is taken as seconds and converted in long
        // arithmetic.
        CouponBean item = items.get(pos);
        ((TextView) v.findViewById(R.id.title)).setText(item.getName());
        ((TextView) v.findViewById(R.id.code)).setText(item.getCode());
        ((TextView) v.findViewById(R.id.extra)).setText("有效期至 " + TimeUtils.formatDate(item.getExpiresAt() * 1000L));
        String status;
        // The first match wins. A used coupon reads used even with a refund status, and refunding
        // or refunded never reads expired. With usedAt 0, refund status 0 and a past expiry, the
        // row shows expired.
        if (item.getUsedAt() > 0L)
            status = "已使用";
        else if (item.getRefundStatus() == 1)
            status = "退款中";
        else if (item.getRefundStatus() == 2)
            status = "已退款";
        else if (OrderStatusUtils.isExpired(item.getExpiresAt()))
            status = "已过期";
        else
            status = "未使用";
        ((TextView) v.findViewById(R.id.status)).setText(status);
        return v;
    }
}
