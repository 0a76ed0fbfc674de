/*
 * Process-wide singleton that sets up the daily deal and coupon alarms through AlarmScheduler and
 * keeps the deal time in NotifySettings. The first context passed to getInstance is kept for the
 * life of the instance.
 */
package com.sankuai.meituanhd.notify;

import android.content.Context;

import unnamed.FlagStore;

public final class NotificationScheduler {

    private static NotificationScheduler instance;

    private AlarmScheduler alarmScheduler;
    private Context context;
    private NotifySettings settings;

    private NotificationScheduler(Context context) {
        this.context = context;
        alarmScheduler = new AlarmScheduler(context);
        settings = NotifySettings.getInstance(context);
    }

    public static NotificationScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationScheduler(context);
        }
        return instance;
    }

    public final void scheduleDailyAlarms() {
        FlagStore localFlagStore = FlagStore.getInstance(context);
        int alarmHour = settings.getAlarmHour();
        int minute = settings.getAlarmMinute();
        boolean isInitialized = localFlagStore.isTimeSet();
        if (!isInitialized) {
            // Truncation gives 20 to 79 minutes after 9:00. For example, 75 becomes hour 10,
            // minute 15, so first-run deal times fall between 9:20 and 10:19.
            int totalDelay = (int)(20 + 60 * (Math.random()));
            alarmHour = 9 + totalDelay / 60;
            minute = totalDelay % 60;
            settings.setAlarmMinute(minute);
            settings.setAlarmHour(alarmHour);
            // This flag makes the random deal time a one-time choice; later calls reuse the stored
            // hour and minute.
            FlagStore.getInstance(context).setTimeSet(true);
        }
        alarmScheduler.scheduleDealAlarm(alarmHour, minute, 86400000L);

        // 默认将送券信息的检查时间设定为下午3点至4点的某个时间区间
        int totalDelay = (int)((60 * (Math.random())) - 0);
        minute = totalDelay % 60;
        alarmHour = 15 + totalDelay / 60;
        // Unlike the deal time, the coupon time is drawn again on every call and is not stored.
        alarmScheduler.scheduleCouponAlarm(alarmHour, minute, 86400000L);

        FlagStore.getInstance(context).setServiceFlag(true);
    }

    /**
     * Rescheduling replaces the earlier deal alarm because AlarmScheduler reuses the same
     * PendingIntent.
     */
    public final void setAlarmTime(int hour, int minute) {
        alarmScheduler.scheduleDealAlarm(hour, minute, 86400000L);
        settings.setAlarmHour(hour);
        settings.setAlarmMinute(minute);
    }

}
