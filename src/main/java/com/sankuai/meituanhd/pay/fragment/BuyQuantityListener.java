/*
 * Behaves like BuyCountListener: the new count becomes the order's buy number, and then the total
 * is recomputed from it.
 */
package com.sankuai.meituanhd.pay.fragment;

import unnamed.OnNumChangedListener;

final class BuyQuantityListener implements OnNumChangedListener {

    BuyQuantityListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onNumChanged(int count) {
        buyFragment.buyInfo.setBuyNum(count);
        buyFragment.refreshTotal();
    }

    private final BuyFragment buyFragment;

}
