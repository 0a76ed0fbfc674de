/*
 * When the attached dialog is cancelled, sets firstLoad back to true. BuySubmitClickListener needs
 * firstLoad to be true before it will create another order.
 */
package com.sankuai.meituanhd.pay.fragment;

import android.content.DialogInterface;

final class BuyCancelListener implements DialogInterface.OnCancelListener {

    BuyCancelListener(BuyFragment fragment) {
        buyFragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        buyFragment.firstLoad = true;
    }

    private final BuyFragment buyFragment;

}
