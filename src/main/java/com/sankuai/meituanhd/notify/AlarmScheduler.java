/*
 * Schedules daily repeating broadcast alarms that deliver an explicit intent to either the deal
 * receiver or the coupon receiver. Each public method turns an hour and minute of today into a
 * wall-clock trigger time and passes it to the shared helper, which wraps the intent in a
 * broadcast PendingIntent and registers it with the system alarm service.
 */
package com.sankuai.meituanhd.notify;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public final class AlarmScheduler {
    private Context context;
    private AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        this.context = context;
        this.alarmManager = (AlarmManager)this.context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Request code 0 and flags 0 give the same PendingIntent for the same receiver, so registering
     * again replaces that receiver's earlier alarm instead of adding a second one.
     */
    private void setRepeatingAlarm(long timeInMillis, long interval, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        alarmManager.setRepeating(AlarmManager.RTC, timeInMillis, interval, pendingIntent);
    }

    public final void scheduleDealAlarm(int hour, int minute, long timeInterval) {
        Intent intent = new Intent(context, DealReceiver.class);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        setRepeatingAlarm(calendar.getTime().getTime(), 86400000L, intent);
    }

    public final void scheduleCouponAlarm(int hour, int minute, long timeInterval) {
        Intent intent = new Intent(context, CouponReceiver.class);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        setRepeatingAlarm(calendar.getTimeInMillis(), 86400000L, intent);
    }

}
