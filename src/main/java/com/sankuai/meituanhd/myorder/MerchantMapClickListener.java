/*
 * Opens MerchantMapActivity with the order's branches string when the merchant button is tapped.
 * When branches is empty, it shows the deal_merchant_map_null toast instead. Unlike the other
 * listeners, it makes no network check. Tracking, reading and launching all sit in one try block,
 * so any exception is logged and answered with the same toast.
 */
package com.sankuai.meituanhd.myorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.deal.MerchantMapActivity;

import roboguice.util.Ln;

import unnamed.DialogUtils;
import unnamed.OrderUtils;

final class MerchantMapClickListener implements OnClickListener {
    final OrderDetailActivity activity;

    MerchantMapClickListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View v) {

        try {
            activity.mLifecycleHelper.trackEvent(R.string.order_category,
                    OrderUtils.getCategoryName(activity.tab), R.string.order_action_merchant);

            String branches = activity.order.getBranches();
            Context context = activity.getApplicationContext();

            // Null and empty strings both take the toast branch through TextUtils.isEmpty.
            if (!TextUtils.isEmpty(branches)) {
                Intent intent = new Intent(context, MerchantMapActivity.class);
                intent.putExtra("merchants", branches);

                activity.startActivity(intent);
            } else {
                DialogUtils.showToast(context, R.string.deal_merchant_map_null, false);
            }
        } catch (Exception e) {
            // A failure anywhere in the try block, including event tracking, prevents the launch
            // and ends here.
            Ln.e(e);
            DialogUtils.showToast(activity.getApplicationContext(), R.string.deal_merchant_map_null, false);
        }
    }
}
