/*
 * Back handler for GiftcardHelp; finishing the activity returns to the screen below it in the
 * task.
 */
package com.sankuai.meituanhd.giftcard;

import android.view.View;

/**
 * Closes the help screen.
 */
final /* package */ class HelpBackListener implements View.OnClickListener {

    final GiftcardHelp activity;

    /* package */ HelpBackListener(GiftcardHelp activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
