/*
 * Negative-button handler for UpdateDialogListener's update dialog. It records a "no" choice
 * through the owner's Tracker and then dismisses the dialog.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.content.DialogInterface;

import com.sankuai.meituanhd.R;

final class UpdateCancelListener implements DialogInterface.OnClickListener {
    final UpdateDialogListener owner;

    UpdateCancelListener(UpdateDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.statistics.trackEvent(R.string.more_category, R.string.more_version_update,
                R.string.more_version_update_no);
        dialog.dismiss();
    }
}
