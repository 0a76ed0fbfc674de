/*
 * Decides on each received broadcast whether a deal check is still due. If it is, the receiver
 * forwards an explicit broadcast to DealReceiver; otherwise it ends the app process when the app
 * is not in the foreground. A check is due when the screen is on, deal notifications are enabled,
 * none has been shown since today's start, and the current time has reached the saved alarm time.
 */
package com.sankuai.meituanhd.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Process;

import java.util.Calendar;

import roboguice.receiver.RoboBroadcastReceiver;

import unnamed.AppUtils;
import unnamed.TimeUtils;

public class NetworkChangeReceiver extends RoboBroadcastReceiver {
    private NotifySettings settings;

    private static void killApp(Context context) {
        if (!AppUtils.isAppOnForeground(context)) {// 不在前台显示状态
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);
        if (AppUtils.isScreenOff(context)) {// 手机睡眠状态
            killApp(context);
        } else {
            settings = NotifySettings.getInstance(context);
            boolean flag = settings.isDealNotification()
                    && settings.getNotifTime() < TimeUtils.todayCalendar()
                            .getTimeInMillis();
            if (!flag) {
                killApp(context);
            } else {
                Calendar calendar = Calendar.getInstance();
                // Both times become minutes since midnight. With an alarm at 9:20 (560), a
                // broadcast at 9:10 (550) leads to the kill path instead of forwarding.
                int currentTimeMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60
                        + calendar.get(Calendar.MINUTE);
                int settingsTime = settings.getAlarmHour() * 60 + settings.getAlarmMinute();
                if (currentTimeMinute < settingsTime) {
                    killApp(context);
                } else {
                    context.sendBroadcast(new Intent(context.getApplicationContext(),
                            DealReceiver.class));
                }
            }
        }
    }
}
