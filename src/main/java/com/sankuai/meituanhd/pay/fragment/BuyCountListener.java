/*
 * Stores the quantity widget's new number as the order's buy count, then recomputes the total from
 * it.
 */
package com.sankuai.meituanhd.pay.fragment;

import unnamed.OnNumChangedListener;

final class BuyCountListener implements OnNumChangedListener {

    BuyCountListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onNumChanged(int quantity) {
        buyFragment.buyInfo.setBuyNum(quantity);
        buyFragment.refreshTotal();
    }

    private final BuyFragment buyFragment;

}
