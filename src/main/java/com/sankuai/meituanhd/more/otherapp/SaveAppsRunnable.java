/*
 * Writes a fetched app list to the activity's app store on a thread set to background priority,
 * logging any failure.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.os.Process;

import java.util.ArrayList;

import roboguice.util.Ln;

final class SaveAppsRunnable implements Runnable {
    final AppListRequest task;
    final ArrayList apps;

    SaveAppsRunnable(AppListRequest task, ArrayList apps) {
        this.task = task;
        this.apps = apps;
    }

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            // This is the list just passed to the callback, which has already removed installed
            // apps from it. After onDestroy appStore is null, and the resulting exception is
            // caught and logged.
            task.activity.appStore.replaceAll(apps);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

}
