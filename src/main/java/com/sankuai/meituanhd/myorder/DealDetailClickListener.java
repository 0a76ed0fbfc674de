/*
 * Opens DealActivity for the order's deal when either the common deal area or the list header copy
 * is tapped. The deal id goes in as the "id" extra. The tap is logged first. If the network is
 * unavailable, a toast replaces the launch.
 */
package com.sankuai.meituanhd.myorder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.deal.DealActivity;

import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.OrderUtils;

final class DealDetailClickListener implements OnClickListener {
    final OrderDetailActivity activity;

    DealDetailClickListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View v) {
        String dealId = activity.order.getDealId();

        activity.mLifecycleHelper.trackEvent(R.string.order_category,
                OrderUtils.getCategoryName(activity.tab), R.string.order_action_dealdetail);

        Context context = activity.getApplicationContext();
        if (AppUtils.isNetworkUnavailable(context)) {
            DialogUtils.showToast(context, R.string.notice_offline_when_action, false);
            return;
        }

        // The deal id is passed as read from the order, with no empty check, unlike
        // PayClickListener.
        Intent intent = new Intent(context, DealActivity.class);
        intent.putExtra("id", dealId);

        activity.startActivity(intent);
    }
}
