/*
 * Opens the selected app's download URL with a view intent when the detail dialog's confirm button
 * is clicked.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import roboguice.util.Ln;

final class DownloadClickListener implements View.OnClickListener {

    final ItemClickListener parent;
    final OtherAppInfo app;

    DownloadClickListener(ItemClickListener parent, OtherAppInfo app) {
        this.parent = parent;
        this.app = app;
    }

    @Override
    public final void onClick(View v) {
        final Uri uri = Uri.parse(app.getAppUrl());
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Any failure, such as no app handling the URI, is only logged at debug level, and the
        // dialog stays open.
        try {
            parent.activity.startActivity(intent);
        } catch (Exception e) {
            Ln.d(e);
        }
    }
}
