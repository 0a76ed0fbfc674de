/*
 * Update listener that reports results back through a caller-supplied Handler instead of showing
 * its own result dialogs. It shows a progress dialog when the check starts. When an update is
 * found, it replaces the progress dialog with a dialog that has only a confirm button, which leads
 * to OutdatedConfirmListener. Errors and the no-update case both post message code 2 to the
 * handler.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;

import com.sankuai.meituanhd.common.base.BaseActivity;

import org.json.JSONObject;

import roboguice.util.Ln;

import unnamed.DialogUtils;

public final class OutdatedVersionListener implements UpdateListener {
    Activity activity;
    private Handler handler;
    private ProgressDialog progressDialog;

    public OutdatedVersionListener(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Used for both failure and no-update, so the handler cannot tell the two apart from the
     * message code alone.
     */
    private void sendError() {
        dismissProgress();
        handler.sendEmptyMessage(2);
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onCheckStart() {
        Ln.e("pre");
        // onCheckStart must run before the other callbacks for this field to be set, because
        // dismissProgress skips the dismiss while it is null.
        progressDialog = DialogUtils.showProgressDialog(activity, "", "正在为您检查新版，请稍候…", false, false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public final void onCheckError(Exception e) {
        sendError();
        Ln.e(e);
        // The exception is passed on to the activity only when the activity is a BaseActivity.
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleException(e);
        }
    }

    @Override
    public final void onUpdateAvailable(JSONObject object) {
        dismissProgress();
        Ln.e("有新的版本发布了");

        try {
            // Any missing key ("versionname", "currentVersion", "changeLog" or "appurl") throws
            // here. The catch below then routes it to onCheckError, which sends code 2.
            String versionName = object.getString("versionname");
            int currentVersion = object.getInt("currentVersion");
            String changeLogShort = object.getString("changeLog");
            Ln.e(changeLogShort);

            StringBuilder dialogTitle = new StringBuilder("更新 版本：").append(versionName);
            StringBuilder dialogMessage = new StringBuilder(changeLogShort);
            // 下载地址
            String downloadUrl = object.getString("appurl");
            OutdatedConfirmListener outdatedConfirmListener = new OutdatedConfirmListener(this, downloadUrl, currentVersion, versionName);

            // The dialog has no cancel button, so the only action offered is starting the
            // download.
            new AlertDialog.Builder(activity).setTitle(dialogTitle)
                    .setMessage("您的示例版本太老了，赶快更新吧！")
                    .setPositiveButton("确定", outdatedConfirmListener).create().show();

        } catch (Exception e) {
            onCheckError(e);
        }

    }

    @Override
    public final void onNoUpdate() {
        // A missing update is treated like an error, so the caller's handler receives the same
        // code 2.
        sendError();
    }
}
