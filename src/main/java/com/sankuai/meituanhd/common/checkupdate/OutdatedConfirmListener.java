/*
 * Positive-button handler for the dialog that OutdatedVersionListener shows. When clicked, it
 * packs the download URL, version code and version name into a DownloadConfig, starts the Download
 * activity from the owner's activity, and closes the dialog.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.content.DialogInterface;
import android.content.Intent;

import com.sankuai.meituanhd.Download;

import roboguice.util.Ln;

import unnamed.DownloadConfig;

final class OutdatedConfirmListener implements DialogInterface.OnClickListener {
    final OutdatedVersionListener owner;

    final String downloadUrl;
    final int versionCode;
    final String versionName;

    OutdatedConfirmListener(OutdatedVersionListener owner, String downloadUrl, int versionCode, String versionName) {
        this.owner = owner;
        this.downloadUrl = downloadUrl;
        this.versionCode = versionCode;
        this.versionName = versionName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Ln.e(downloadUrl);
        // The version name is passed to setInstallPath as it stands, and the config travels to
        // Download under the "bean" extra.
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
