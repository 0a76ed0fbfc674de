/*
 * On click, closes the lottery screen by finishing its hosting activity, with no navigation
 * elsewhere.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

final class LotteryCloseClickListener implements View.OnClickListener {

    LotteryCloseClickListener(LotteryFragment fragment) {
        lotteryFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        lotteryFragment.getActivity().finish();
    }

    private final LotteryFragment lotteryFragment;

}
