/*
 * Handles a tap on the cancel-refund button, which the order detail screen adds only when some
 * coupon is in a refunding state. It logs the tap before checking the network. When offline, it
 * shows a toast and stops. Otherwise it shows a RefundDialogFragment with the order id placed in
 * the URL path and a refund value of 2.
 */
package com.sankuai.meituanhd.myorder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.myorder.fragment.RefundDialogFragment;

import unnamed.AppUtils;
import unnamed.DialogUtils;
import unnamed.OrderUtils;

final class CancelRefundClickListener implements OnClickListener {
    final OrderDetailActivity activity;

    CancelRefundClickListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View v) {
        long orderId = activity.order.getId();

        activity.mLifecycleHelper.trackEvent(R.string.order_category,
                OrderUtils.getCategoryName(activity.tab), R.string.order_action_refund_cancel);

        Context context = activity.getApplicationContext();
        if (AppUtils.isNetworkUnavailable(context)) {
            DialogUtils.showToast(context, R.string.notice_offline_when_action, false);
            return;
        }

        // The long order id fills the %s, so an id of 42 ends the path with /42.
        String url = String.format("http://i.shop.example/order/refundcancel/%s", orderId);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The value is 2 here against 1 in ApplyRefundClickListener, and the URL path also
        // differs; the rest of the flow is the same.
        bundle.putInt("refund", 2);

        RefundDialogFragment fragment = new RefundDialogFragment();
        fragment.setArguments(bundle);

        fragment.show(activity.getSupportFragmentManager(), "");
    }
}
