/*
 * On click, leaves the buy flow by asking the fragment's navigator to jump out, with request code
 * -1 and no arguments.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.view.View;

import unnamed.JumpType;

final class BuyExitButtonClickListener implements View.OnClickListener {

    BuyExitButtonClickListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        buyFragment.navigator.onJump(JumpType.jumpOut,
                -1, null);
    }

    private final BuyFragment buyFragment;

}
