package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

final class BuyExpandClickListener implements View.OnClickListener {

    BuyExpandClickListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Binds a phone the first time, otherwise changes the bound one; submit is blocked while none is bound.
        buyFragment.startPhoneBinder(!buyFragment.isBindPhoneAvailable());
    }

    private final BuyFragment buyFragment;

}
