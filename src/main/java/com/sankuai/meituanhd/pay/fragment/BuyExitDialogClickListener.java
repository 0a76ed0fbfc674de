/*
 * Does the same jump-out as the exit button, but from a dialog. Any button it is attached to asks
 * the navigator to leave the buy flow, whatever the which value.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.DialogInterface;

import unnamed.JumpType;

final class BuyExitDialogClickListener implements DialogInterface.OnClickListener {

    BuyExitDialogClickListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        buyFragment.navigator.onJump(JumpType.jumpOut,
                -1, null);
    }

    private final BuyFragment buyFragment;

}
