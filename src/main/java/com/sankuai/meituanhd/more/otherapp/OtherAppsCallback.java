/*
 * Connects the load tasks to the OtherApps screen. It shows the progress view on start and hides
 * it on finish, passes errors to the activity's handleException, and shows messages as toasts. On
 * a result it removes already-installed apps, then shows either the list or the empty view.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.view.View;

import com.sankuai.meituanhd.R;

import java.util.ArrayList;
import java.util.Map;

import unnamed.DialogUtils;
import unnamed.ResultCallback;

final class OtherAppsCallback implements ResultCallback {
    final OtherApps activity;

    OtherAppsCallback(OtherApps activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // The progress view is null after onDestroy, so a late start or finish event does nothing.
        if (activity.progressView != null) {
            activity.progressTitle.setText(activity.getResources().getString(R.string.data_loading));
            activity.progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onError(final Exception e) {
        activity.handleException(e);
    }

    @Override
    public final void onResult(final Object result) {
        // The list is kept on the activity so item clicks index the same filtered items the
        // adapter shows.
        // The map and views are null after onDestroy; a late result is dropped.
        if (activity.installedPackageNames == null || activity.listView == null) {
            return;
        }
        // The list is filtered in place, so the caller's list object also loses the installed
        // entries.
        activity.apps = (ArrayList<OtherAppInfo>) result;
        int count = activity.apps.size();
        final Map<String, String> installedApps = activity.installedPackageNames;
        // drop apps that are already installed
        for (int i = 0; i < count; i++) {
            final OtherAppInfo app = activity.apps.get(i);
            // Membership is decided by exact package name against the set gathered in onCreate.
            if (installedApps.containsKey(app.getPackageName())) {
                // After a removal, i and count step back so the element shifted into slot i is
                // still checked. With apps A, B and C where B is installed, B is removed at i = 1
                // and C moves to index 1. i then returns to 1 and count becomes 2, so C is still
                // tested.
                activity.apps.remove(app);
                count--;
                i--;
            }
        }
        // A new adapter is built for every result, replacing any earlier one.
        if (activity.apps.size() > 0) {
            final AppListAdapter adapter = new AppListAdapter(
                    activity.getApplicationContext(), activity.apps, R.layout.otherapp_list_item, activity.mImagePool);
            activity.listView.setAdapter(adapter);
            activity.listView.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onMessage(final String message) {
        DialogUtils.showToast(activity.getApplicationContext(), message, false);
    }

    @Override
    public final void onFinish() {
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }
    }

}
