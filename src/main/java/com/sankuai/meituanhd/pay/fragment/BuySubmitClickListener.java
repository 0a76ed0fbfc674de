/*
 * Handles the submit button. After tracking the click, it checks in turn for a network connection,
 * a bound phone and, for lottery deals, a remaining chance. A lottery deal with no chance left
 * jumps to the lottery detail instead. Only when every check passes does it start creating the
 * order.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import com.sankuai.meituanhd.R;

import unnamed.AppUtils;
import unnamed.DialogUtils;

final class BuySubmitClickListener implements View.OnClickListener {

    BuySubmitClickListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        buyFragment.mLifecycleHelper.trackEvent(Integer.valueOf(R.string.pay_category), 
                Integer.valueOf(R.string.pay_buy_category), 
                Integer.valueOf(R.string.pay_buy_submit));
        if (AppUtils.isNetworkUnavailable(buyFragment.getActivity().getApplicationContext())) {
            DialogUtils.showToast(
                    buyFragment.getActivity().getApplicationContext(),
                    Integer.valueOf(R.string.notice_offline_when_action), false);
        } else if (!buyFragment.isBindPhoneAvailable()) {
            buyFragment.showBindPhoneHint();
        } else if (buyFragment.buyInfo.isLottery() && !buyFragment.buyInfo.hasChance()) {
            buyFragment.jumpToLotteryDetail();
        } else if (buyFragment.firstLoad && buyFragment.mBuyService.validateBuyNum()) {
            buyFragment.firstLoad = false;
            buyFragment.showProgress();
            buyFragment.mBuyService.createOrder();
        }
    }

    private final BuyFragment buyFragment;

}
