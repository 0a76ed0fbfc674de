/*
 * Turns push broadcasts addressed to this app into status-bar notifications. handleReceive accepts
 * only intents whose "app" extra equals the package name and parses the "content" extra as JSON.
 * It acts only on action code 10, dropping pushes aimed at another user, city or app version, and
 * pushes with neither title nor message. The push "uri" becomes a VIEW intent carrying the push
 * id. A notification is shown only when some activity, broadcast receiver or service resolves that
 * intent, and showNotification wraps it in the matching PendingIntent type.
 */
package com.sankuai.meituanhd.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.inject.Inject;
import com.sankuai.meituanhd.R;

import java.util.List;

import org.json.JSONObject;

import roboguice.receiver.RoboBroadcastReceiver;
import roboguice.util.Ln;

import unnamed.AccountService;
import unnamed.AppConstants;
import unnamed.CityStore;
import java.util.Arrays;

public class PushMessageReceiver extends RoboBroadcastReceiver {

    @Inject
    protected AccountService mAccountService;
    protected CityStore cityStore;

    private static void showNotification(final Context context, final int id,
            final int iconRes, String ticker, String title, String text, String sound,
            Intent destIntent) {

        PendingIntent contentIntent;
        // Activities are tried first, then receivers, with a service PendingIntent as the fallback
        // when neither resolves.
        if (!context.getPackageManager().queryIntentActivities(destIntent, 0).isEmpty()) {
            contentIntent = PendingIntent.getActivity(context, 0, destIntent, 0);
        } else if (!context.getPackageManager().queryBroadcastReceivers(destIntent, 0).isEmpty()) {
            contentIntent = PendingIntent.getBroadcast(context, 0, destIntent, 0);
        } else {
            contentIntent = PendingIntent.getService(context, 0, destIntent, 0);
        }

        MeituanNotification notification = new MeituanNotification(R.drawable.ic_notif, ticker,
                System.currentTimeMillis());
        notification.setLatestEventInfo(context, title, text, contentIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE
                | Notification.FLAG_SHOW_LIGHTS;

        // A null sound adds no sound. An empty string selects the system default sound, and any
        // other value is parsed as a sound URI.
        if (sound != null) {
            if (sound.length() == 0) {
                // use default
                notification.defaults |= Notification.DEFAULT_SOUND;
            } else {
                notification.sound = Uri.parse(sound);
            }
        }

        NotificationManager nm = (NotificationManager)context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(id, notification);
    }

    @Override
    public void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);
        try {
            cityStore = CityStore.getInstance(context);
            String pushId = intent.getStringExtra("pushid");
            String content = intent.getStringExtra("content");
            String app = intent.getStringExtra("app");

            if (TextUtils.isEmpty(app) || !TextUtils.equals(app, context.getPackageName())) {
                return;
            }

            JSONObject pushJo = new JSONObject(content);

            // A missing "at" gives -1, which falls to the default branch and shows nothing.
            int action = pushJo.optInt("at", -1);
            switch (action) {
                case 10:
                    int uid = pushJo.optInt("uid", -1);
                    String city = pushJo.optString("city", null);
                    String ver = pushJo.optString("ver", null);
                    String title = pushJo.optString("title", null);
                    String message = pushJo.optString("message", null);
                    String sound = pushJo.optString("sound", null);
                    String uri = pushJo.optString("uri", null);

                    // check targets
                    if ((uid > 0 && uid != mAccountService.getId())
                            || (!TextUtils.isEmpty(city) && !"all".equals(city) && !city
                                    .equals(cityStore.getPinyin()))
                            || (!TextUtils.isEmpty(ver) && !Arrays.asList(TextUtils.split(ver, ","))
                                    .contains(AppConstants.versionName))
                            || (TextUtils.isEmpty(title) && TextUtils.isEmpty(message))) {
                        // Reached when uid is positive and differs from the account id, when city
                        // is set to something other than "all" and the current city's pinyin, when
                        // ver is a comma list that lacks this app's version name, or when both
                        // title and message are empty.
                        return;
                    }
                    // Truncating elapsed milliseconds to an int normally gives each push a new id,
                    // so a push does not replace earlier push notifications.
                    int id = Long.valueOf(SystemClock.elapsedRealtime()).intValue();

                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    // The push id travels as an extra to whichever component handles the
                    // notification tap.
                    i.putExtra("pushId", pushId);

                    boolean isActivity = false;
                    List<ResolveInfo> applications = context.getPackageManager()
                            .queryIntentActivities(i, 0);
                    if (applications != null && !applications.isEmpty()) {
                        isActivity = true;
                    }

                    if (isActivity) {
                        // The title is used both as the ticker text and as the notification title.
                        showNotification(context, id, R.drawable.ic_notif, title, title, message,
                                sound, i);
                        break;
                    }

                    boolean isBroadcast = false;
                    applications = context.getPackageManager().queryBroadcastReceivers(i, 0);
                    if (applications != null && !applications.isEmpty()) {
                        isBroadcast = true;
                    }

                    if (isBroadcast) {
                        showNotification(context, id, R.drawable.ic_notif, title, title, message,
                                sound, i);
                        break;
                    }

                    boolean isService = false;
                    applications = context.getPackageManager().queryIntentServices(i, 0);
                    if (applications != null && !applications.isEmpty()) {
                        isService = true;
                    }

                    if (isService) {
                        showNotification(context, id, R.drawable.ic_notif, title, title, message,
                                sound, i);
                        break;
                    }
                default:
                    break;

            }
        } catch (Exception e) {
            // Malformed JSON content, or any other failure, is logged and the push is dropped
            // without a notification.
            Ln.e(e);
        }
    }

}
