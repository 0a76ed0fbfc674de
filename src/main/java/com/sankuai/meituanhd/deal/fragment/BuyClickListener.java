/*
 * Handles taps on the buy button. It records the click, then opens PayActivity for the deal, but
 * only when the fragment is still attached, the network is available and the deal has a non-empty
 * id; otherwise it shows a toast or does nothing.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.PayActivity;

import unnamed.AppUtils;
import unnamed.DialogUtils;

final class BuyClickListener implements View.OnClickListener {
    final DealBuyFragment fragment;
    
    BuyClickListener(DealBuyFragment dealBuyFragment) {
        fragment = dealBuyFragment;
    }
    
    @Override
    public final void onClick(View view) {
        // The event is tracked before any check, so it is counted even when no purchase screen
        // opens.
        fragment.mLifecycleHelper.trackEvent(R.string.deal_detail_category, R.string.click_buy);
        // A detached fragment has no activity to build the intent or show a toast with, so the tap
        // ends silently.
        if (fragment.getActivity() == null) {
          return;
        }

        if (AppUtils.isNetworkUnavailable(this.fragment.getActivity())) {
            DialogUtils.showToast(this.fragment.getActivity(),
                           R.string.notice_offline_when_action, false);
            return;
        }
        try {
          String dealId = fragment.deal.getId();
          FragmentActivity activity = fragment.getActivity();
          if (AppUtils.isNetworkUnavailable(activity)) {
            DialogUtils.showToast(activity, R.string.deal_is_offline, false);
            return;
          }
        // An empty id starts nothing and shows no message.
        if (!TextUtils.isEmpty(dealId)) {
          Intent intent = new Intent(activity, PayActivity.class);
          intent.putExtra("fragmentId", 1);
          intent.putExtra("dealId", dealId);
          fragment.startActivity(intent);
        }
        } catch (Exception e) {
          // Any exception ends in this generic "something went wrong, please try again later"
          // toast. One example is a null deal when the fragment was never given one.
          DialogUtils.showToast(fragment.getActivity(), "出错了，请稍候再试", false);
        }
    }
}
