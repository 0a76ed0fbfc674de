/*
 * Singleton over the private "settingStore" SharedPreferences that holds notification preferences:
 * the deal alarm time, the last deal notification time, global and per-user on/off flags, and the
 * last per-user coupon check. Per-user values live under hashed keys built from the user name and
 * a fixed suffix. Every setter commits synchronously, so the value is written before the call
 * returns.
 */
package com.sankuai.meituanhd.notify;

import android.content.Context;
import android.content.SharedPreferences;

import roboguice.util.Strings;

import unnamed.TimeUtils;

public final class NotifySettings {

    private static NotifySettings instance;

    private SharedPreferences preferences;

    private NotifySettings(Context context) {
        this.preferences = context.getSharedPreferences("settingStore", 0);
    }

    /**
     * The first context passed is used to open the preferences, and later contexts are ignored.
     */
    public static NotifySettings getInstance(Context context) {
        if (instance == null) {
            instance = new NotifySettings(context);
        }
        return instance;
    }

    private static String buildKey(String userId, String key) {
        // String.valueOf turns a null user into "null", so all null users share one key.
        return Strings.md5(String.valueOf(userId) + key);
    }

    public final void setAlarmHour(int hour) {
        preferences.edit().putInt("alarm_hour", hour).commit();
    }

    public final void setNotifTime(Long notifTime) {
        preferences.edit().putLong("notif_time", notifTime).commit();
    }

    public final void setCouponNotification(String userId, boolean isNotify) {
        preferences.edit().putBoolean(buildKey(userId, "notifaction_coupon"), isNotify).commit();
    }

    public final void setDealNotification(boolean isNotify) {
        preferences.edit().putBoolean("notifaction_deal", isNotify).commit();
    }

    public final boolean isImageDisplay() {
        return preferences.getBoolean("imagedisplayflag", true);
    }

    public final boolean isCouponNotification(String userName) {
        return preferences.getBoolean(buildKey(userName, "notifaction_coupon"), true);
    }

    /**
     * With the defaults 9 here and 20 in getAlarmMinute, an unset alarm reads as 9:20.
     */
    public final int getAlarmHour() {
        return preferences.getInt("alarm_hour", 9);
    }

    public final void setAlarmMinute(int minute) {
        preferences.edit().putInt("alarm_minute", minute).commit();
    }

    public final boolean isCollectionNotification(String userName) {
        return preferences.getBoolean(buildKey(userName, "notifaction_collection"), true);
    }

    public final int getAlarmMinute() {
        return preferences.getInt("alarm_minute", 20);
    }

    public final boolean isCouponNotifiedToday(String userName) {
        boolean isToday = false;
        // 0 means the user was never marked, which reads as not notified.
        Long storedTime = preferences.getLong(buildKey(userName, "notifaction_coupon_date"), 0L);
        if (storedTime != 0) {
            Long todayStart = TimeUtils.todayCalendar().getTimeInMillis();
            Long tomorrowStart = (todayStart + 86400000L);
            // Both bounds are exclusive. With today starting at T, a mark at T + 3600000 counts as
            // today, but one at exactly T does not.
            if (storedTime > todayStart && storedTime < tomorrowStart) {
                isToday = true;
            }
        }
        return isToday;
    }

    public final void markCouponNotified(String userName) {
        preferences.edit().putLong(buildKey(userName, "notifaction_coupon_date"), System.currentTimeMillis()).commit();
    }

    public final boolean isDealNotification() {
        return preferences.getBoolean("notifaction_deal", true);
    }

    public final long getNotifTime() {
        return preferences.getLong("notif_time", 0);
    }

}
