/*
 * One click listener per order row. A click on the evaluate button shows the rating dialog
 * fragment for the order; any other click opens the order detail screen with the order and the
 * owning list's tab.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.evaluate.EvaluateFragment;
import com.sankuai.meituanhd.myorder.OrderDetailActivity;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

/**
 * Row click of the paid and refund lists: the evaluate button opens the rating dialog, anything
 * else the order detail with the list's tab.
 */
final class OrderRowClickListener implements View.OnClickListener {
    final FragmentActivity activity;
    final OrderBean order;
    final int tab;

    OrderRowClickListener(FragmentActivity activity, OrderBean order, int tab) {
        this.activity = activity;
        this.order = order;
        this.tab = tab;
    }

    public final void onClick(View view) {
        // The evaluate branch returns early, so tapping that button never also opens the detail
        // screen.
        if (view.getId() == R.id.evaluate) {
            Bundle args = new Bundle();
            args.putLong("orderid", order.getId());
            args.putString("ordertitle", order.getTitle());
            args.putString("feedback", order.getFeedback());
            // delivered goods get the logistics hint
            if (order.getType() == 1)
                args.putBoolean("isLogistics", true);
            EvaluateFragment fragment = new EvaluateFragment();
            fragment.setArguments(args);
            // The dialog receives the order id, title and feedback through its arguments bundle
            // and is shown under the tag "evaluate".
            fragment.show(activity.getSupportFragmentManager(), "evaluate");
            return;
        }
        // The whole order goes in as an extra, so OrderBean has to be Serializable or Parcelable
        // for putExtra to accept it.
        Intent intent = new Intent(activity.getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("tab", tab);
        activity.startActivity(intent);
    }
}
