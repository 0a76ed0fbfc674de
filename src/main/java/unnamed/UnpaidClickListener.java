/*
 * On click, opens OrderDetailActivity for the bound order, passing it as the order extra with tab
 * 1, and starts it from the adapter's activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.myorder.OrderDetailActivity;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

final class UnpaidClickListener implements View.OnClickListener {
    final OrderBean order;
    final UnpaidOrderAdapter adapter;

    UnpaidClickListener(UnpaidOrderAdapter adapter, OrderBean order) {
        this.adapter = adapter;
        this.order = order;
    }

    public final void onClick(View view) {
        // The intent is built from the application context but launched through the activity.
        Intent intent = new Intent(this.adapter.activity.getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("order", this.order);
        intent.putExtra("tab", 1);
        this.adapter.activity.startActivity(intent);
    }
}
