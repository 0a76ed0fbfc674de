/*
 * Wraps OtherAppCursorParser, which OtherApps uses to read the stored app list when offline or
 * when the stored list is current. Each hook runs the parent's handling first and then the
 * matching OtherAppsCallback method. The progress view is therefore shown on start and hidden on
 * finish, and errors and results reach the screen.
 */
package com.sankuai.meituanhd.more.otherapp;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONException;

import com.sankuai.meituanhd.common.base.BaseDatabase;

import unnamed.ApiException;
import unnamed.OtherAppCursorParser;

final class AppListTask extends OtherAppCursorParser {

    final OtherApps activity;

    AppListTask(OtherApps activity, Context ctx, BaseDatabase database,
            String[] params) {
        super(ctx, database, params);
        this.activity = activity;
    }

    /**
     * 发生异常
     */
    @Override
    protected final void onException(final Exception e) {
        super.onException(e);
        activity.callback.onError(e);
    }

    /**
     * 执行 finally 语句块
     */
    @Override
    protected final void onFinally() {
        super.onFinally();
        activity.callback.onFinish();
    }

    /**
     * execute 之前调用
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        activity.callback.onStart();
    }

    /**
     * 解析成功
     */
    @Override
    protected final void onSuccess(Object result) throws JSONException,
            ApiException {
        // The cast assumes the parent delivers an ArrayList of OtherAppInfo; any other type throws
        // ClassCastException here.
        @SuppressWarnings("unchecked")
        final ArrayList<OtherAppInfo> OtherAppAbstracts = (ArrayList<OtherAppInfo>) result;
        // The parent receives the list before the callback removes installed apps from it in
        // place.
        super.onSuccess(OtherAppAbstracts);
        // 显示结果
        activity.callback.onResult(OtherAppAbstracts);
    }

}
