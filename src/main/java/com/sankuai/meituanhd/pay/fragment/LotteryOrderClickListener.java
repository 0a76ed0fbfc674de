/*
 * Opens the order tab at page index 3 with needRefresh=true through a VIEW intent. It then
 * finishes the lottery screen's activity.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.UriBuilderWrapper;

final class LotteryOrderClickListener implements View.OnClickListener {

    LotteryOrderClickListener(LotteryFragment fragment) {
        lotteryFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Uri orderTabUri = (new UriBuilderWrapper())
                .appendPath(MainActivity.orderTabTag)
                .appendPath(String.valueOf(GRABED_TABLE_INDEX))
                .appendParam("needRefresh", Boolean.toString(true))
                .build();
        Intent intent = new Intent("android.intent.action.VIEW", orderTabUri);
        lotteryFragment.startActivity(intent);
        lotteryFragment.getActivity().finish();
    }

    private final LotteryFragment lotteryFragment;

    /**
     * Page index passed as the second path segment after the order tab tag.
     */
    private static final int GRABED_TABLE_INDEX = 3;

}
