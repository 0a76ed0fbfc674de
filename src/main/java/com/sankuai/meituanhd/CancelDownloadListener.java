/*
 * Cancel button for Download: it sets cancelRequested first so that onPause, run while finishing,
 * doesn't attach the notification callback, then cancels the task and closes the screen.
 */
package com.sankuai.meituanhd;

import android.view.View;

final class CancelDownloadListener implements View.OnClickListener {

    final Download download;

    CancelDownloadListener(Download download) {
        this.download = download;
    }

    @Override
    public final void onClick(View v) {
        this.download.cancelRequested = true;
        this.download.downloadTask.cancel();
        this.download.finish();
    }
}
