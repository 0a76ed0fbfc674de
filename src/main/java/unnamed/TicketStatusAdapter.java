/*
 * Binds each TicketStatusBean to a row showing the phone number, the unused count over the total,
 * the expiry date and the status text; row ids are just positions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.bean.TicketStatusBean;

import java.util.List;

/**
 * The MMS ticket row of an order: phone, tickets left of the total, expiry and state.
 */
public final class TicketStatusAdapter extends BaseAdapter {
    private List<TicketStatusBean> items;
    private LayoutInflater inflater;

    public TicketStatusAdapter(Context context, List<TicketStatusBean> items) {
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
        // A recycled row is reused; all four texts are rewritten for every position, so nothing
        // from an earlier item remains.
        if (v == null)
            v = inflater.inflate(R.layout.order_detail_code_item, viewgroup, false);
        // The end time is treated as seconds and scaled by 1000L to milliseconds, e.g. 1500000000
        // becomes 1500000000000; unused 2 and total 5 show as "剩余 2 / 5".
        TicketStatusBean item = items.get(pos);
        ((TextView) v.findViewById(R.id.title)).setText("手机号：" + item.getMobile());
        ((TextView) v.findViewById(R.id.code)).setText("剩余 " + item.getUnused() + " / " + item.getTotal());
        ((TextView) v.findViewById(R.id.extra)).setText("有效期至 " + TimeUtils.formatDate(item.getEndtime() * 1000L));
        ((TextView) v.findViewById(R.id.status)).setText(item.getStatus());
        return v;
    }
}
