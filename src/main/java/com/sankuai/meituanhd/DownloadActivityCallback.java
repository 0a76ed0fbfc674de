/*
 * Download listener used while the Download screen is visible. It drives the progress bar and the
 * texts suffixed with K. On success it closes the screen, runs chmod 644 on the file and opens it
 * with the package-archive MIME type. A failure shows a toast and closes the screen; a cancel only
 * shows a toast.
 */
package com.sankuai.meituanhd;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import unnamed.DialogUtils;
import unnamed.DownloadListener;

final class DownloadActivityCallback implements DownloadListener {

    final Download download;

    private DownloadActivityCallback(Download download) {
        this.download = download;
    }

    @Override
    public final void onStart() {
        this.download.progressBar.setProgress(0);
    }

    @Override
    public final void onProgress(int progress, int total) {
        // The max is reset on every update and the values are shown unscaled; for example, 120 of
        // 480 shows "120K" and "/480K".
        this.download.progressBar.setMax(total);
        this.download.progressBar.setProgress(progress);
        this.download.progressText.setText(progress + "K");
        this.download.totalText.setText("/" + total + "K");
    }

    @Override
    public final void onSuccess(String filePath) {
        this.download.finish();
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        try {
            // 644 grants read access to all users so another process can open the file; exec
            // starts the command without waiting for it to finish.
            String command = "chmod 644 " + filePath;
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        this.download.startActivity(intent);
    }

    @Override
    public final void onFailure() {
        DialogUtils.showToast(this.download, "下载失败了，请稍候再试", false);
        this.download.finish();
    }

    @Override
    public final void onCancel() {
        Toast.makeText(this.download, "下载终止", Toast.LENGTH_SHORT).show();
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    DownloadActivityCallback(Download download, byte b) {
        this(download);
    }
}
