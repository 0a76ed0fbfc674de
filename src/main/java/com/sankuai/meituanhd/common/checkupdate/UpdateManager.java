/*
 * Entry point that starts update checks. autoCheck runs a silent check (flag 1) unless the stored
 * last check time matches the current value and AppUtils reports no check is needed. manualCheck
 * always runs a check with progress and result dialogs (flag 0).
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.content.Context;

import com.google.inject.Inject;

import unnamed.AppUtils;
import unnamed.CacheStore;
import unnamed.TimeUtils;

/**
 * 自动和手动更新控制
 */
public final class UpdateManager {

    private Context context;
    private CacheStore settings;

    @Inject
    public UpdateManager(Context context) {
        this.context = context;
        settings = CacheStore.getInstance(this.context);
    }

    /** 自动检查更新 */
    public final void autoCheck() {
        long lastCheckTime = settings.getVersionUpdateLastCheckTime();
        long nowTime = TimeUtils.todayCalendar().getTimeInMillis() / 1000L;
        // Both conditions must hold to skip, so a changed time value alone or AppUtils alone is
        // enough to trigger a check.
        if (lastCheckTime == nowTime && !AppUtils.needsUpdateCheck(context)) {
            return;
        }
        new UpdateChecker(context, new UpdateUrlProvider(), 1).check();
    }

    /** 手动检查更新 */
    public final void manualCheck() {
        new UpdateChecker(context, new UpdateUrlProvider(), 0).check();
    }
}
