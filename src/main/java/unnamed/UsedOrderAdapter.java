/*
 * List adapter for used orders over the caller's list. Each row is inflated once from the used
 * item layout, and its views are cached in a UsedViewHolder tag. The row is then bound to the
 * order at that position with title, image, count, amount and a UsedClickListener.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.views.ImageClickView;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.List;

import roboguice.RoboGuice;

public final class UsedOrderAdapter extends BaseAdapter {
	private List<OrderBean> orders;
	private LayoutInflater inflater;
	FragmentActivity activity;
	private ImageManager imageLoader;

	public UsedOrderAdapter(FragmentActivity activity, List<OrderBean> orders) {
	    this.orders = orders;
	    this.activity = activity;
	    Context context = activity.getApplicationContext();
	    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // The image manager is fetched from the RoboGuice injector of the application context.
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
		// Returns the position as the id, so ids shift when the list changes.
		return i;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup viewgroup) {
		if (null == v) {
			v = inflater.inflate(R.layout.my_orders_used_list_item, viewgroup, false);
			UsedViewHolder holder = new UsedViewHolder();
			holder.dealInfoLayout = (LinearLayout)v.findViewById(R.id.deal_info_layout);
			holder.image = (ImageClickView)v.findViewById(R.id.image);
			holder.title = (TextView)v.findViewById(R.id.title);
			holder.count = (TextView)v.findViewById(R.id.count);
			holder.amount = (TextView)v.findViewById(R.id.amount);
			v.setTag(holder);
		} 
		OrderBean order = orders.get(pos);
		// A null order leaves the view as it was, possibly still showing an older row.
		if (null == order)
			return v;
		UsedViewHolder holder = (UsedViewHolder) v.getTag();
		// Binding failures are printed and swallowed, so one bad order leaves a partly filled row
		// instead of crashing the list.
		try {
	        holder.title.setText(DealMapHelper.stripPricePrefix(order.getTitle()));
	        holder.image.setImageUrl(imageLoader, String.valueOf(UrlUtils.normalizeImageUrl(order.getImgUrl()))); 	        
	        holder.dealInfoLayout.setOnClickListener(new UsedClickListener(this, order));
	        // Count and amount get fixed text prefixes: a label and a currency sign.
	        holder.count.setText("数量：" + String.valueOf(order.getCount())); 
	        holder.amount.setText("￥" + order.getAmount());
		} catch (Exception ex) {
			ex.printStackTrace();
		}			
		return v;
	}

}
