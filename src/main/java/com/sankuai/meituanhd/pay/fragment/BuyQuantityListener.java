package com.sankuai.meituanhd.pay.fragment;

import unnamed.QuantityListener;

final class BuyQuantityListener implements QuantityListener {

    BuyQuantityListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onQuantityChanged(int count) {
        // The count must be stored before refreshTotal so the total is computed from it.
        buyFragment.buyInfo.setBuyNum(count);
        buyFragment.refreshTotal();
    }

    private final BuyFragment buyFragment;

}
