/*
 * Update listener that shows its own dialogs and uses CacheStore to limit how often automatic
 * checks nag the user. In interactive mode (flag 0) it shows progress, reports errors and confirms
 * when no update exists. In automatic mode (flag 1) those stay silent. For an available update it
 * tracks a per-version reminder count, and the update dialog routes to UpdateConfirmListener or
 * UpdateCancelListener.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.common.base.BaseActivity;

import org.json.JSONObject;

import unnamed.CacheStore;
import unnamed.DialogUtils;
import unnamed.TimeUtils;
import unnamed.Tracker;

public final class UpdateDialogListener implements UpdateListener {
    /**
     * True for a manual check. Interactive checks show progress, report errors, always show the
     * update dialog and reset the reminder count when no update exists.
     */
    private boolean interactive;
    Activity activity;
    Tracker statistics;
    private LayoutInflater inflater;
    private CacheStore settings;
    private ProgressDialog progressDialog;

    public UpdateDialogListener(Activity activity, boolean checkEveryTime) {
        this.activity = activity;
        interactive = checkEveryTime;
        settings = CacheStore.getInstance(this.activity.getApplicationContext());
        inflater = LayoutInflater.from(this.activity);
        statistics = Tracker.getInstance();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onCheckStart() {
        if (interactive) {
            progressDialog = DialogUtils.showProgressDialog(activity, "",
                    "正在为您检查新版，请稍候…", false, true);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public final void onCheckError(Exception e) {
        // In automatic mode errors are dropped with no feedback to the user.
        if (interactive) {
            dismissProgress();
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).handleException(e);
            }
        }
    }

    @Override
    public final void onUpdateAvailable(JSONObject object) {
        dismissProgress();

        try {
            String versionName = object.getString("versionname");
            int currentVersion = object.getInt("currentVersion");
            String changeLogShort = object.getString("changeLog");

            StringBuilder dialogTitle = new StringBuilder("更新 版本：").append(versionName);
            StringBuilder dialogMessage = new StringBuilder(changeLogShort);

            int oldCode, newCode, checkCount;
            // Example: stored code 100 and server code 101 resets the count to 0, stores 101 and
            // reads 0. A later response still at 101 keeps the count.
            oldCode = settings.getVersionUpdateCode();
            newCode = object.getInt("currentVersion");

            // 更新了一个版本。置0
            if (newCode > oldCode) settings.setVersionUpdateCount(0);
            settings.setVersionUpdateCode(newCode);
            checkCount = settings.getVersionUpdateCount();

            String downloadUrl = object.getString("appurl");
            final boolean forceUpdate;
            // "forceupdate" is optional. Only the value 1 forces the update, and a missing key
            // means not forced.
            if (object.has("forceupdate")) {
                forceUpdate = object.getInt("forceupdate") == 1;
            } else {
                forceUpdate = false;
            }

            // Stored as seconds derived from TimeUtils.todayCalendar(). UpdateManager.autoCheck
            // compares this stored value with the same calculation.
            long timeNow = (TimeUtils.todayCalendar().getTimeInMillis()) / 1000;
            settings.setVersionUpdateLastCheckTime(timeNow);

            // 手动更新，或强制更新，或者可以提醒
            if (interactive || forceUpdate || checkCount < 3) {
                settings.setVersionUpdateCount(checkCount + 1);
                AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(dialogTitle)
                        .setPositiveButton("立即更新", new UpdateConfirmListener(this, downloadUrl, currentVersion, versionName))
                        .setNegativeButton("暂不更新", new UpdateCancelListener(this)).create();
                // The changelog is rendered as HTML inside the custom layout's content TextView
                // instead of as the dialog message.
                View dialogView = inflater.inflate(R.layout.dialog_autoupdate, null);
                TextView contentTextView = (TextView) dialogView.findViewById(R.id.content);
                contentTextView.setText(Html.fromHtml(dialogMessage.toString()));
                dialog.setView(dialogView);
                dialog.show();
            }
        } catch (Exception e) {
            // A missing key leaves the count and stored code as updated so far and goes to
            // onCheckError, which is silent unless the check is interactive.
            onCheckError(e);
        }
    }

    @Override
    public final void onNoUpdate() {
        // The check time is recorded even when nothing new exists, so autoCheck can skip later
        // checks.
        long timeNow = (TimeUtils.todayCalendar().getTimeInMillis()) / 1000;
        settings.setVersionUpdateLastCheckTime(timeNow);
        if (interactive) {
            // Only a manual check clears the reminder count.
            settings.setVersionUpdateCount(0);
            dismissProgress();
            Activity activity = this.activity;
            try {
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                dialog.setTitle("更新");
                dialog.setMessage("您当前使用的为最新版本");
                dialog.setCanceledOnTouchOutside(true);
                dialog.setCancelable(true);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
