/*
 * Turns the fetch task's messages into UpdateListener calls on the handler's thread. Code 0 means
 * the check started, 1 carries the response body, and 2 carries an exception.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdateHandler extends Handler {
    final UpdateChecker checker;

    UpdateHandler(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 0) {
            checker.listener.onCheckStart();
        } else if (message.what == 1) {
            try {
                // 线程下载结束，解析升级信息
                JSONObject jsonObject = new JSONObject(String.valueOf(message.obj)).getJSONObject("versioninfo");
                // An update is reported only when "isUpdated" is present and true. If the key is
                // missing, the response counts as no update.
                if (jsonObject.has("isUpdated") && jsonObject.getBoolean("isUpdated")) {
                    checker.listener.onUpdateAvailable(jsonObject);
                } else {
                    checker.listener.onNoUpdate();
                }
            } catch (JSONException e) {
                // JSON异常，按没有新版本处理
                checker.listener.onNoUpdate();
            } catch (Exception e) {
                // Other failures, including unchecked ones, are reported as errors instead of
                // no-update.
                checker.listener.onCheckError(e);
            }
        } else if (message.what == 2) {
            // 出错
            checker.listener.onCheckError((Exception) message.obj);
        }
    }
}
