/*
 * Hides the action bar's loading indicator when the location error alert is clicked, whichever
 * button was pressed.
 */
package com.sankuai.meituanhd.common.views;

import android.content.DialogInterface;

final class LocationErrorClickListener implements DialogInterface.OnClickListener {
    final LocationCallback callback;

    LocationErrorClickListener(LocationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        callback.actionBarView.showLoading(false);
    }
}
