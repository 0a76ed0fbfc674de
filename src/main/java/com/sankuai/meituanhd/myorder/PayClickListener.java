/*
 * Starts PayActivity for the order's deal when the buy button is tapped; that button exists only
 * for orders whose filter is 2. The tap is logged first. When offline, a toast is shown and
 * nothing else happens. With a null or empty deal id the tap does nothing beyond tracking.
 */
package com.sankuai.meituanhd.myorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.PayActivity;

import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.OrderUtils;

final class PayClickListener implements OnClickListener {
    final OrderDetailActivity activity;

    PayClickListener(OrderDetailActivity deals) {
        activity = deals;
    }

    @Override
    public final void onClick(View v) {
        String dealId = activity.order.getDealId();

        activity.mLifecycleHelper.trackEvent(R.string.order_category,
                OrderUtils.getCategoryName(activity.tab), R.string.order_action_pay);

        Context context = activity.getApplicationContext();
        if (AppUtils.isNetworkUnavailable(context)) {
            DialogUtils.showToast(context, R.string.notice_offline_when_action, false);
            return;
        }

        if (!TextUtils.isEmpty(dealId)) {
            Intent intent = new Intent(context, PayActivity.class);
            // The deal id goes in as the "dealId" extra, alongside a fixed "fragmentId" value of
            // 1.
            intent.putExtra("fragmentId", 1);
            intent.putExtra("dealId", dealId);

            activity.startActivity(intent);
        }
    }
}
