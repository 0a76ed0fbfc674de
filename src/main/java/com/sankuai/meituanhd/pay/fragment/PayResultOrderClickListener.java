/*
 * From the payment result screen, tracks the click and opens the order tab with needRefresh=true
 * through a VIEW intent. It then finishes the result screen's activity so it drops off the back
 * stack.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.mainui.MainActivity;

import unnamed.UriBuilderWrapper;

final class PayResultOrderClickListener implements View.OnClickListener {

    private PayResultOrderClickListener(PayResultFragment fragment) {
        resultFragment = fragment;
    }

    /**
     * Package-visible constructor that only delegates to the private one. The byte argument is
     * ignored.
     */
    PayResultOrderClickListener(PayResultFragment fragment, byte unused) {
        this(fragment);
    }

    @Override
    public final void onClick(View v) {
        resultFragment.mLifecycleHelper.trackEvent(
                Integer.valueOf(R.string.pay_category), 
                Integer.valueOf(R.string.pay_success_category), 
                Integer.valueOf(R.string.pay_success_jump2order));
        // This opens page index 0, while LotteryOrderClickListener opens index 3.
        Uri orderTabUri = (new UriBuilderWrapper())
                .appendPath(MainActivity.orderTabTag)
                .appendPath(String.valueOf(0))
                .appendParam("needRefresh", "true")
                .build();
        Intent intent = new Intent("android.intent.action.VIEW", orderTabUri);
        resultFragment.startActivity(intent);
        resultFragment.getActivity().finish();
    }

    private final PayResultFragment resultFragment;

}
