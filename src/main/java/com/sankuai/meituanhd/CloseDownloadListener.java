/*
 * Hide button for Download: it finishes the screen without cancelling, so onPause moves the task's
 * updates to the status-bar notification.
 */
package com.sankuai.meituanhd;

import android.view.View;

final class CloseDownloadListener implements View.OnClickListener {

    final Download download;

    CloseDownloadListener(Download download) {
        this.download = download;
    }

    @Override
    public final void onClick(View v) {
        this.download.finish();
    }
}
