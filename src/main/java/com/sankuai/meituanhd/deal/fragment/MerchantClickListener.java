/*
 * Handles taps on DealBuyFragment's nearest-merchant and all-merchants rows by opening
 * MerchantMapActivity with the deal's raw redemption-location string. A tap on the nearest row
 * also preselects the merchant that setDeal chose, and each row records its own tracking event.
 */
package com.sankuai.meituanhd.deal.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.deal.MerchantMapActivity;

import roboguice.util.Ln;

import unnamed.DialogUtils;

final class MerchantClickListener implements View.OnClickListener {
    final DealBuyFragment fragment;
    
    MerchantClickListener(DealBuyFragment dealBuyFragment) {
        fragment = dealBuyFragment;
    }
    
    @Override
    public final void onClick(View view) {
        try {
            // Empty locations, or any exception such as a missing deal or merchant, end in the
            // same no-map toast; exceptions are logged first.
            String rlocs = fragment.deal.getRedemptionLocations();
            if (!TextUtils.isEmpty(rlocs)) {
                Intent intent = new Intent(fragment.getActivity(), MerchantMapActivity.class);
                intent.putExtra("merchants", rlocs);
                // Any other view id, which setDeal only wires for the all-merchants row, counts as
                // a tap on all merchants.
                if (view.getId() == R.id.merchant_near) {// 最近的商家
                    fragment.mLifecycleHelper.trackEvent(R.string.deal_detail_category,
                                                  R.string.click_nearest_merchant);
                    intent.putExtra("select_merchant_id",
                                     fragment.merchant.getPoiid());
                } else {
                    fragment.mLifecycleHelper.trackEvent(R.string.deal_detail_category,
                                                  R.string.click_all_merchant);
                }
                fragment.startActivity(intent);
            } else {
                DialogUtils.showToast(fragment.getActivity(),
                               R.string.deal_merchant_map_null, false);
            }
        } catch (Exception e) {
            Ln.e(e);
            DialogUtils.showToast(fragment.getActivity(), R.string.deal_merchant_map_null, false);
        }
    }
}
