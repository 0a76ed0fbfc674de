/*
 * List adapter that shows one row per order, holding the caller's list itself, so changes to that
 * list appear on the next refresh. Rows are inflated once and reused through an UnpaidViewHolder
 * kept in the view's tag. Each bind sets the title, image, count and amount and attaches an
 * UnpaidClickListener for that order.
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
import com.sankuai.meituanhd.myorder.fragment.BaseOrderListFragment;

import java.util.List;

import roboguice.RoboGuice;

public final class UnpaidOrderAdapter extends BaseAdapter {
	private List<OrderBean> orders;
	private LayoutInflater inflater;
    FragmentActivity activity;	
    private BaseOrderListFragment fragment;
	private ImageManager imageLoader;
	private OrderManager orderService;

	public UnpaidOrderAdapter(FragmentActivity activity, BaseOrderListFragment fragment, List<OrderBean> orders) {
		this.activity = activity;
		this.fragment = fragment;
	    this.orders = orders;
        Context context = activity.getApplicationContext();
	    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    // The image manager and order manager come from the RoboGuice injector of the application
	    // context.
	    imageLoader = RoboGuice.getInjector(context).getInstance(ImageManager.class);
	    orderService = RoboGuice.getInjector(context).getInstance(OrderManager.class); 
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return i;
	}

	@Override
	public View getView(final int pos, View v, ViewGroup viewgroup) {
		// Only a newly inflated row gets a holder, so a recycled view must come from this
		// adapter's layout.
		if (null == v) {
			v = inflater.inflate(R.layout.my_orders_unpaid_list_item, viewgroup, false);
			UnpaidViewHolder holder = new UnpaidViewHolder(this);
			holder.dealInfoLayout = (LinearLayout)v.findViewById(R.id.deal_info_layout);
			holder.image = (ImageClickView)v.findViewById(R.id.image);
			holder.title = (TextView)v.findViewById(R.id.title);
			holder.count = (TextView)v.findViewById(R.id.count);
			holder.amount = (TextView)v.findViewById(R.id.amount);
			v.setTag(holder);
		}
		OrderBean order = orders.get(pos);
		// A null entry returns the view unbound, so a recycled row keeps its previous content.
		if (null == order)
			return v;
		UnpaidViewHolder holder = (UnpaidViewHolder)v.getTag();
		// Any exception while binding is printed and swallowed, leaving the row partly filled.
		try {			
	        holder.title.setText(DealMapHelper.stripPricePrefix(order.getTitle()));
	        holder.image.setImageUrl(imageLoader, String.valueOf(UrlUtils.normalizeImageUrl(order.getImgUrl())));         
	        // A new listener on each bind ties the reused row to its current order.
	        holder.dealInfoLayout.setOnClickListener(new UnpaidClickListener(this, order)); 
	        holder.count.setText("数量：" + String.valueOf(order.getCount())); 
	        holder.amount.setText("￥" + order.getAmount());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
		
}
