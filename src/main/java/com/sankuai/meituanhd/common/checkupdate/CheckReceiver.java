/*
 * On each received broadcast, runs the base receiver handling and then starts an update check with
 * a new UpdateUrlProvider and mode flag 2.
 */
package com.sankuai.meituanhd.common.checkupdate;

import android.content.Context;
import android.content.Intent;

import roboguice.receiver.RoboBroadcastReceiver;

/**
 * 检查升级的receiver
 */
public class CheckReceiver extends RoboBroadcastReceiver {
    @Override
    protected void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);
        new UpdateChecker(context, new UpdateUrlProvider(), 2).check();
    }
}
