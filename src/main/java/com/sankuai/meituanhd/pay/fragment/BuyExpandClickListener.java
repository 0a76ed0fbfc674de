package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

final class BuyExpandClickListener implements View.OnClickListener {

    BuyExpandClickListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Toggles the expanded state; submit is blocked while it is collapsed.
        buyFragment.setExpanded(!buyFragment.isExpanded());
    }

    private final BuyFragment buyFragment;

}
