/*
 * Closes the OtherApps activity when its back image is clicked; onDestroy then dismisses any open
 * detail dialog.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final OtherApps activity;

    BackClickListener(final OtherApps activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.finish();
    }
}
