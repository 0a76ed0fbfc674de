package com.sankuai.meituanhd.giftcard;

import android.content.Intent;
import android.view.View;

import unnamed.AndroidUtils;

/**
 * Opens the network settings when the network error hint is clicked.
 */
final /* package */ class NetworkSettingsListener implements View.OnClickListener {
    /**
     * Reaches the activity through the listener that created it.
     */
    final CheckCardListener parent;

    /* package */ NetworkSettingsListener(CheckCardListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        try {
            Intent i = AndroidUtils.wifiSettingsIntent();
            // Request code 0.
            parent.activity.startActivityForResult(i, 0);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
