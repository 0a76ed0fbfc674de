/*
 * Closes the order detail screen when its back image is tapped, by finishing the activity passed
 * to the constructor.
 */
package com.sankuai.meituanhd.myorder;

import android.view.View;
import android.view.View.OnClickListener;

final class BackClickListener implements OnClickListener {
    final OrderDetailActivity activity;

    BackClickListener(OrderDetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
