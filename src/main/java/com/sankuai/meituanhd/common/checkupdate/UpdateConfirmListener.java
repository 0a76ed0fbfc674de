/*
 * Positive-button handler for UpdateDialogListener's update dialog. It records a "yes" tracking
 * event, builds a DownloadConfig from the URL, version code and version name, starts the Download
 * activity from the owner's activity, and closes the dialog.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.content.DialogInterface;
import android.content.Intent;

import com.sankuai.meituanhd.Download;
import com.sankuai.meituanhd.R;

import unnamed.DownloadConfig;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final UpdateDialogListener owner;
    final String downloadUrl;
    final int versionCode;
    final String versionName;

    UpdateConfirmListener(UpdateDialogListener owner, String downloadUrl, int versionCode, String versionName) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.statistics.trackEvent(R.string.more_category, R.string.more_version_update,
                R.string.more_version_update_yes);
        // The version name goes into setInstallPath as it stands. Download receives the config
        // under the "bean" extra.
        DownloadConfig downloadConfig = new DownloadConfig().initDefaults();
        downloadConfig.setDownloadUrl(downloadUrl);
        downloadConfig.setVersionCode(versionCode);
        downloadConfig.setInstallPath(versionName);
        Intent intent = new Intent(owner.activity, Download.class);
        intent.putExtra("bean", downloadConfig);
        owner.activity.startActivity(intent);
        dialog.dismiss();
    }
}
