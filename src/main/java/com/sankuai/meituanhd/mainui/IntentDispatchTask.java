/*
 * Runnable posted by MainActivity.onNewIntent. It calls handleIntent in a later main-thread
 * message and prints any exception instead of letting it reach the looper.
 */
package com.sankuai.meituanhd.mainui;

import android.content.Intent;

final class IntentDispatchTask
        implements Runnable
{

    final MainActivity activity;
    final Intent intent;

    IntentDispatchTask(MainActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run()
    {
        try
        {
            activity.handleIntent(intent);
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
