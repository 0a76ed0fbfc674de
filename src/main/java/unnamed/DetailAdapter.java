/*
 * Binds each OrderBean to a my_orders_refund_list_item row and caches the four text views in a
 * DetailViewHolder stored as the row's tag. The title loses its price prefix, and the image is
 * loaded through the injected ImageManager. A click opens the order through OrderRowClickListener
 * with 2 as its third argument.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.views.ImageClickView;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.List;

import roboguice.RoboGuice;

/**
 * Adapter for the refund list: filter 5 orders are being refunded, filter 4 orders are refunded.
 */
public final class DetailAdapter extends BaseAdapter {
    private List<OrderBean> orders;
    private LayoutInflater inflater;
    private FragmentActivity activity;
    private ImageManager imageLoader;

    public DetailAdapter(FragmentActivity activity, List<OrderBean> orders) {
        this.activity = activity;
        this.orders = orders;
        Context context = activity.getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = RoboGuice.getInjector(context).getInstance(ImageManager.class);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View v, ViewGroup viewgroup) {
        // The holder is created only for a new row. A view handed back for reuse must therefore
        // come from this adapter and carry a DetailViewHolder tag, or the lookup below fails.
        if (v == null) {
            v = inflater.inflate(R.layout.my_orders_refund_list_item, viewgroup, false);
            DetailViewHolder holder = new DetailViewHolder(this);
            holder.titleView = (TextView) v.findViewById(R.id.title);
            holder.amountView = (TextView) v.findViewById(R.id.amount);
            holder.countView = (TextView) v.findViewById(R.id.count);
            holder.extraView = (TextView) v.findViewById(R.id.extra);
            v.setTag(holder);
        }
        DetailViewHolder holder = (DetailViewHolder) v.getTag();
        OrderBean order = orders.get(pos);
        holder.titleView.setText(DealMapHelper.stripPricePrefix(order.getTitle()));
        holder.amountView.setText("￥" + order.getAmount());
        holder.countView.setText("数量：" + order.getCount());
        // Only filter 5 is tested. Every other value, 4 included, shows the refunded string.
        holder.extraView.setText(order.getFilter() == 5 ? R.string.order_refunding : R.string.order_refunded);
        ((ImageClickView) v.findViewById(R.id.image)).setImageUrl(imageLoader,
                String.valueOf(UrlUtils.normalizeImageUrl(order.getImgUrl())));
        // The listener is rebuilt on each bind, so a reused row opens the order it now shows, not
        // the earlier one.
        v.setOnClickListener(new OrderRowClickListener(activity, order, 2));
        return v;
    }
}
