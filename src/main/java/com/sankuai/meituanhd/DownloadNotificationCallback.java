/*
 * Download listener used while the Download screen is hidden. It shows an ongoing status-bar
 * notification with a progress bar under one fixed id and re-posts it on each progress event. It
 * removes the notification on success, failure or cancel. Both the constructor and onStart build
 * the notification and store it in download.notification. Its content intent reopens Download with
 * the "from" and "bean" extras, so the screen restarts with this callback. onSuccess launches the
 * installer the same way DownloadActivityCallback does.
 */
package com.sankuai.meituanhd;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import unnamed.DownloadListener;

final class DownloadNotificationCallback implements DownloadListener {

    final Download download;

    public DownloadNotificationCallback(Download download) {
        this.download = download;
        // Built here as well as in onStart so that download.notification is not null if onProgress
        // reaches this listener before any onStart does.
        Notification notification = new Notification(
                android.R.drawable.stat_sys_download, "正在为您下载……",
                System.currentTimeMillis());

        notification.contentView = new RemoteViews(download.getPackageName(),
                R.layout.notif_version_update);
        // Starts at 0 of 100 until the first onProgress replaces the max with the real total.
        notification.contentView.setProgressBar(R.id.update_progressbar, 100,
                0, false);

        Intent intent = new Intent(download, Download.class);
        intent.putExtra("from", 1);
        intent.putExtra("bean", download.updateInfo);
        // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, so the
        // intent carries the current updateInfo.
        PendingIntent pi = PendingIntent.getActivity(download, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pi;
        // FLAG_ONGOING_EVENT keeps the user from clearing the notification; it is removed by the
        // cancel calls here and in Download.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        download.notification = notification;
    }

    @Override
    public final void onStart() {
        // Re-fetches the manager and rebuilds the notification, so each start posts a fresh one
        // stamped with the current time.
        download.notificationManager = (NotificationManager) download
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(
                android.R.drawable.stat_sys_download, "正在为您下载……",
                System.currentTimeMillis());

        notification.contentView = new RemoteViews(download.getPackageName(),
                R.layout.notif_version_update);
        notification.contentView.setProgressBar(R.id.update_progressbar, 100,
                0, false);

        Intent intent = new Intent(download, Download.class);
        intent.putExtra("from", 1);
        intent.putExtra("bean", download.updateInfo);
        PendingIntent pi = PendingIntent.getActivity(download, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = pi;
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        download.notification = notification;
        download.notificationManager.notify(1103201049, download.notification);
    }

    @Override
    public final void onProgress(int progress, int total) {
        // The title becomes, for example, "120K/480K", the bar max follows total, and the same
        // RemoteViews is re-posted under the fixed id.
        download.notification.contentView.setTextViewText(
                R.id.update_title, progress+"K/"+total+"K");
        download.notification.contentView.setProgressBar(
                R.id.update_progressbar, total, progress, false);
        download.notificationManager.notify(1103201049, download.notification);
    }

    @Override
    public final void onSuccess(String filePath) {
        // Cancelled before launching the installer so the ongoing notification does not outlive
        // the finished download.
        download.notificationManager.cancel(1103201049);
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        try {
            String command = "chmod 644 " + filePath;
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        download.startActivity(intent);
    }

    @Override
    public final void onFailure() {
        download.notificationManager.cancel(1103201049);
        Toast.makeText(download, "下载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCancel() {
        // A cancel only removes the notification and shows no message.
        download.notificationManager.cancel(1103201049);
    }
}
