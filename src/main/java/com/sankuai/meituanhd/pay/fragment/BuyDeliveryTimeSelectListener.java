/*
 * On selection, tracks a delivery-time event and stores the chosen delivery time in the order
 * info. The spinner position is used directly as the index into the order's delivery time list, so
 * both must list the times in the same order.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.pay.bean.DeliveryTime;

final class BuyDeliveryTimeSelectListener implements AdapterView.OnItemSelectedListener {

    BuyDeliveryTimeSelectListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view,
            int position, long id) {
        buyFragment.mLifecycleHelper.trackEvent(
                Integer.valueOf(R.string.pay_category),
                Integer.valueOf(R.string.pay_buy_category),
                Integer.valueOf(R.string.pay_buy_delivery_time));
        DeliveryTime time = buyFragment.buyInfo.getDeliveryTimes()
                .getTimeItem(position);
        buyFragment.buyInfo.setSelectedDeliveryTime(time);
    }

    /**
     * Clearing the selection leaves the previously stored delivery time unchanged.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }

    private final BuyFragment buyFragment;

}
