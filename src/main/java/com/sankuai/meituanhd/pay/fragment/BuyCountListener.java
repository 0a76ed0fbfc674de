package com.sankuai.meituanhd.pay.fragment;

import unnamed.QuantityListener;

final class BuyCountListener implements QuantityListener {

    BuyCountListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onQuantityChanged(int quantity) {
        // As in BuyQuantityListener, set the quantity before refreshing the total.
        buyFragment.buyInfo.setBuyNum(quantity);
        buyFragment.refreshTotal();
    }

    private final BuyFragment buyFragment;

}
