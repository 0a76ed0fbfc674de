package com.sankuai.meituanhd.more.otherapp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.SignedPostRequest;
import unnamed.TimeUtils;

/**
 * Fetches the app list from the server, shows it, saves it on a background thread and stamps the
 * fetch time.
 */
final class AppListRequest extends SignedPostRequest {

    final OtherApps activity;

    AppListRequest(OtherApps activity, String url, String[] params) {
        super(url, params);
        this.activity = activity;
    }

    /**
     * 发生异常
     */
    @Override
    protected final void onException(final Exception e) {
        activity.callback.onError(e);
        e.printStackTrace();
    }

    /**
     * 执行 finally 语句块
     */
    @Override
    protected final void onFinally() {
        activity.callback.onFinish();
    }

    /**
     * execute 之前调用
     */
    @Override
    protected final void onPreExecute() {
        activity.callback.onStart();
    }

    /**
     * 解析成功
     */
    @Override
    protected final void onSuccess(Object result) throws JSONException {
        final String resultStr = (String) result;
        // Expected shape is a JSON array whose first object holds an "apps" array. A missing key
        // or element throws JSONException.
        final ArrayList<OtherAppInfo> OtherAppAbstracts = AppInfoParser.parseApps(new JSONArray(resultStr)
                .getJSONObject(0).getJSONArray("apps"));
        activity.callback.onResult(OtherAppAbstracts);
        // The list was already filtered in place by onResult, so only apps not installed are
        // saved.
        new Thread(new SaveAppsRunnable(this, OtherAppAbstracts)).start();
        // The stamp (today's start, as OtherApps compares it) is written only after a successful
        // parse. A failed fetch leaves the old stamp in place.
        activity.updateStore.setOtherApps(TimeUtils.todayCalendar().getTimeInMillis());
    }

}
