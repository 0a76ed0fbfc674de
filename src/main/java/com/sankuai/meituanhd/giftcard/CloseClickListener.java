package com.sankuai.meituanhd.giftcard;

import android.view.View;

/**
 * A {@code View.OnClickListener} for back.
 * Tag: CloseClickListener
 */
final /* package */ class CloseClickListener implements View.OnClickListener {

    /**
     * Finishes the entry screen without touching any request in flight.
     */
    final Giftcard activity;

    /* package */ CloseClickListener(Giftcard activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
