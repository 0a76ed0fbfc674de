/*
 * On click, opens OrderDetailActivity for the bound order with tab 4, building the intent from the
 * application context and starting it from the adapter's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.myorder.OrderDetailActivity;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

final class UsedClickListener implements View.OnClickListener {
	final OrderBean order;
	final UsedOrderAdapter adapter;

	UsedClickListener(UsedOrderAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

	public final void onClick(View view) {
	    Intent intent = new Intent(this.adapter.activity.getApplicationContext(), OrderDetailActivity.class);
	    intent.putExtra("order", this.order);
	    intent.putExtra("tab", 4);
	    this.adapter.activity.startActivity(intent);
	}
}
