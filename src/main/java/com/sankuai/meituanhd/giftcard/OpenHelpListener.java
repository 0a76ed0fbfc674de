/*
 * Opens GiftcardHelp when the help text on the gift card screen is clicked. The entry screen is
 * not finished, so closing help returns to it with the typed password intact.
 */
package com.sankuai.meituanhd.giftcard;

import android.content.Intent;
import android.view.View;

/**
 * 打开充值说明的事件相应对象。
 * Tag: OpenHelpListener
 */
final /* package */ class OpenHelpListener implements View.OnClickListener {

    final Giftcard activity;

    /* package */ OpenHelpListener(Giftcard activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = new Intent(activity.getApplicationContext(), GiftcardHelp.class);
            activity.startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
