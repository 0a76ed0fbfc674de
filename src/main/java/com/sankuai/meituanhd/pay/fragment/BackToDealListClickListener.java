/*
 * On click, builds a URI whose only path segment is the deal tab tag and opens it with a VIEW
 * intent. It then finishes the activity hosting the lottery screen, so that screen does not stay
 * on the back stack.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.UriBuilderWrapper;

final class BackToDealListClickListener implements View.OnClickListener {

    private BackToDealListClickListener(LotteryFragment fragment) {
        lotteryFragment = fragment;
    }

    /**
     * Package-visible constructor that only delegates to the private one. The byte argument is
     * ignored.
     */
    BackToDealListClickListener(LotteryFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onClick(View v) {
        Uri dealTabUri = (new UriBuilderWrapper())
                .appendPath(MainActivity.dealTabTag)
                .build();
        Intent intent = new Intent("android.intent.action.VIEW", dealTabUri);
        lotteryFragment.startActivity(intent);
        lotteryFragment.getActivity().finish();
    }

    private final LotteryFragment lotteryFragment;

}
