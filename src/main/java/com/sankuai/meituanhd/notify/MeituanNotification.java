/*
 * Notification whose expanded view shows the app's ic_notif image after each setLatestEventInfo
 * call.
 */
package com.sankuai.meituanhd.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import com.sankuai.meituanhd.R;

public class MeituanNotification extends Notification {

    public MeituanNotification(int u, CharSequence tickerText, long when) {
        super(u, tickerText, when);
    }

    @Override
    public void setLatestEventInfo(Context context, CharSequence contentTitle,
            CharSequence contentText, PendingIntent contentIntent) {
        super.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        // This has to follow the super call, which builds the contentView that this line modifies.
        this.contentView.setImageViewResource(android.R.id.icon, R.drawable.ic_notif);
    }

}
