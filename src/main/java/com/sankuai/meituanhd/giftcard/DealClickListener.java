/*
 * Leaves the result screen for the deals tab. It builds a view intent whose URI path is
 * MainActivity.dealTabTag, starts it, then finishes GiftcardResult.
 */
package com.sankuai.meituanhd.giftcard;

import android.content.Intent;
import android.view.View;

import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.UriBuilderWrapper;

/**
 * 购买团购跳转到团购界面的监听函数
 */
final /* package */ class DealClickListener implements View.OnClickListener {

    final GiftcardResult activity;

    /* package */ DealClickListener(GiftcardResult activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, new UriBuilderWrapper().appendPath(MainActivity.dealTabTag).build());
            activity.startActivity(intent);
            activity.finish();
        } catch (final Exception e) {
            // If starting the intent fails, finish is skipped and the result screen stays open.
            e.printStackTrace();
        }
    }
}
