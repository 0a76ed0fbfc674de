/*
 * Cache cleanup task started from MainActivity.onCreate; it adds only a reference to the activity.
 */
package com.sankuai.meituanhd.mainui;

import android.content.Context;

import unnamed.CacheCleanupTask;

final class StartupTask extends CacheCleanupTask
{

    final MainActivity activity;

    StartupTask(MainActivity activity, Context context)
    {
        super(context);
        this.activity = activity;
    }
}
