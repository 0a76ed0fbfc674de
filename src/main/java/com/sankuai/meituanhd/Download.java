/*
 * Update-download screen. It reads a DownloadConfig from the "bean" extra and gets a DownloadTask
 * for its URL and cache-dir target from DownloadManager. It attaches DownloadActivityCallback
 * while the screen is visible and DownloadNotificationCallback while it is hidden. A launch
 * carrying "from" (as the notification's intent does) starts with the notification callback;
 * otherwise the notification is cancelled and progress shows in the screen. The callbacks and
 * button listeners read the package-private fields directly.
 */
package com.sankuai.meituanhd;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import roboguice.activity.RoboActivity;
import roboguice.inject.InjectView;

import unnamed.DownloadConfig;
import unnamed.DownloadManager;
import unnamed.DownloadTask;

public class Download extends RoboActivity {

	@InjectView(R.id.progress)
	ProgressBar progressBar;

	/**
	 * Also put into the notification's intent, so reopening the screen from the notification
	 * brings back the same download info.
	 */
	DownloadConfig updateInfo;

	@InjectView(R.id.progress_text)
	TextView progressText;

	@InjectView(R.id.total_text)
	TextView totalText;

	@InjectView(R.id.hidden)
	private Button hiddenButton;

	@InjectView(R.id.cancel)
	private Button cancelButton;

	@InjectView(R.id.version_text)
	private TextView versionText;

	private DownloadManager downloadManager;
	DownloadTask downloadTask;

	private DownloadNotificationCallback notifyCallback;
	private DownloadActivityCallback activityCallback;

	NotificationManager notificationManager;
	Notification notification;

	/**
	 * Set by the cancel button so that onPause leaves the notification callback detached.
	 */
	boolean cancelRequested = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.download);
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);

		downloadManager = DownloadManager.getInstance();
		Bundle bundle = getIntent().getExtras();
		updateInfo = (DownloadConfig) bundle.get("bean");
		setTitle("更新");
		if (TextUtils.isEmpty(updateInfo.getInstallPath()))
			versionText.setText(updateInfo.getProgressText());
		else
			versionText.setText(updateInfo.getProgressText() + "v"
					+ updateInfo.getInstallPath());

		String url = updateInfo.getDownloadUrl();
		String target = getCacheDir() + updateInfo.getApkName();
		downloadTask = downloadManager.getTask(url, target);

		// clear previous listeners
		downloadTask.clearListeners();

		notifyCallback = new DownloadNotificationCallback(this);
		// The byte argument only selects the package-visible constructor.
		activityCallback = new DownloadActivityCallback(this, (byte) 0);

		// The "from" extra marks a launch from the notification's intent, which keeps the
		// notification callback attached.
		if (bundle != null && bundle.containsKey("from")) {
			downloadTask.addListener(notifyCallback);
		} else {
			// This is the id that DownloadNotificationCallback posts under.
			notificationManager.cancel(1103201049);
			downloadTask.removeListener(notifyCallback);
			downloadTask.addListener(activityCallback);
		}
		downloadManager.enqueue(downloadTask);

		hiddenButton.setOnClickListener(new CloseDownloadListener(this));
		cancelButton.setOnClickListener(new CancelDownloadListener(this));
	}

	// revert callback when paused
	@Override
	protected void onPause() {
		super.onPause();
		// After a cancel no notification callback is re-attached, so a cancelled download posts no
		// further notification.
		if (!cancelRequested) {
			downloadTask.removeListener(activityCallback);
			downloadTask.addListener(notifyCallback);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the foreground swaps the notification callback for in-screen progress and
		// removes any notification already posted.
		downloadTask.removeListener(notifyCallback);
		notificationManager.cancel(1103201049);
		downloadTask.addListener(activityCallback);
	}
}
