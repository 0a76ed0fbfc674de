/*
 * Binds each ExpiringCodeBean to the same order_detail_code_item layout that CouponAdapter uses,
 * filling the title, code, extra and status views, and uses the position as the item id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.bean.ExpiringCodeBean;

import java.util.List;

/**
 * Rows of an order's promo codes: goods, code and expiry.
 */
public final class ExpiringCodeAdapter extends BaseAdapter {
    private List<ExpiringCodeBean> items;
    private LayoutInflater inflater;

    public ExpiringCodeAdapter(Context context, List<ExpiringCodeBean> items) {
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
        if (v == null)
            v = inflater.inflate(R.layout.order_detail_code_item, viewgroup, false);
        // getEndtime is taken as seconds. It is multiplied by 1000L for the shown date, while
        // isExpired receives the raw value.
        ExpiringCodeBean item = items.get(pos);
        ((TextView) v.findViewById(R.id.title)).setText(item.getGoodsName());
        ((TextView) v.findViewById(R.id.code)).setText(item.getCode());
        ((TextView) v.findViewById(R.id.extra)).setText("有效期至 " + TimeUtils.formatDate(item.getEndtime() * 1000L));
        ((TextView) v.findViewById(R.id.status)).setText(OrderStatusUtils.isExpired(item.getEndtime()) ? "已过期" : "");
        // The status view is set to an empty string when the code has not expired, which clears an
        // expired mark a recycled row may still carry.
        return v;
    }
}
