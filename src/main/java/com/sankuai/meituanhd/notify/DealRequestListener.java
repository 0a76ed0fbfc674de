/*
 * Receives the parsed deal response and posts one notification that opens DealActivity for the
 * recommended deal. It reads the deal from the "data" object and titles the notification with its
 * announcement title. After posting, it stores the current time in the receiver's settings, so
 * DealReceiver and NetworkChangeReceiver skip further deal requests until the next day.
 */
package com.sankuai.meituanhd.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sankuai.common.net.ResultCallback;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.deal.DealActivity;

import unnamed.JsonMap;

final class DealRequestListener implements ResultCallback {
    /**
     * The receiver's settings field must already be set, which DealReceiver does before executing
     * the request.
     */
    final DealReceiver receiver;
    final Context context;

    DealRequestListener(DealReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    public final void onStart() {
    }

    public final void onInterrupted(Exception e) {
    }

    public final void onSuccess(Object result) {
        JsonMap data = (JsonMap)result;
        data = data.getJsonMap("data");
        data.getString("pushId");
        final JsonMap deal = data.getJsonMap("deal");
        MeituanNotification notification = new MeituanNotification(R.drawable.ic_notif,
                context.getString(R.string.notification_deal_title), System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_SOUND;
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, DealActivity.class);
        intent.putExtra("from", 6);
        intent.putExtra("id", deal.getString("did"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_UPDATE_CURRENT rewrites the extras of an existing matching PendingIntent, so the
        // notification opens the newest deal id rather than an older one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(context, deal.getString("announcementtitle"), context
                .getResources().getString(R.string.notification_deal_text2), contentIntent);
        NotificationManager mNotificationManager = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means each new deal notification replaces the previous one.
        mNotificationManager.notify(R.string.notification_deal_title, notification);
        receiver.settings.setNotifTime(Long.valueOf(System.currentTimeMillis()));
    }

    public final void onFinally() {
    }

    public final void onError(Exception e) {
        e.printStackTrace();
    }
}
