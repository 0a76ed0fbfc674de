/*
 * Runs when a deal alarm or a forwarded broadcast arrives and, if conditions hold, requests
 * today's recommended deal for the current city. It returns early while the app is in the
 * foreground or the screen is off. It also needs a non-negative city id, deal notifications turned
 * on, and no deal notification recorded since today's start. The attached DealRequestListener
 * handles the response and records the notification time that blocks later runs the same day.
 */
package com.sankuai.meituanhd.notify;

import android.content.Context;
import android.content.Intent;
import android.text.format.Time;

import com.google.inject.Inject;
import com.sankuai.common.net.HttpGetRequest;

import roboguice.receiver.RoboBroadcastReceiver;

import unnamed.AccountService;
import unnamed.AppUtils;
import unnamed.CityStore;
import unnamed.JsonMap;
import unnamed.SignedUrlRequest;
import unnamed.TimeUtils;

public class DealReceiver extends RoboBroadcastReceiver {

    @Inject
    private AccountService mAccountService;

    NotifySettings settings;
    protected CityStore cityStore;

    @Override
    public void handleReceive(Context context, Intent intent) {
        super.handleReceive(context, intent);
        if (AppUtils.isAppOnForeground(context) || AppUtils.isScreenOff(context)) {
            return;
        }
        cityStore = CityStore.getInstance(context);
        settings = NotifySettings.getInstance(context);
        int cityId = cityStore.getId();
        // getNotifTime defaults to 0, so before the first deal notification only the enabled flag
        // decides.
        boolean flag = settings.isDealNotification()
                && settings.getNotifTime() < TimeUtils.todayCalendar()
                        .getTimeInMillis();
        if (cityId >= 0 && flag) {
            Time localTime = new Time();
            localTime.setToNow();
            int hour = localTime.hour;
            int minute = localTime.minute;
            int alarmHour = settings.getAlarmHour();
            int alarmMinute = settings.getAlarmMinute();
            // With an alarm at 9:20, a run at 9:19 is skipped while 9:20 or later proceeds.
            if (hour > alarmHour || (hour == alarmHour && minute >= alarmMinute)) {
                StringBuffer requestUrl = new StringBuffer(
                        "http://api.mobile.example/group/v1");
                requestUrl.append("/deal/recommand/today-onenew");
                requestUrl.append("?cityId=");
                requestUrl.append(cityId);
                // userId is appended only for a logged-in account; otherwise the request carries
                // just the city.
                if (mAccountService.isLoggedIn()) {
                    requestUrl.append("&userId=");
                    requestUrl.append(mAccountService.getId());
                }
                HttpGetRequest request = new SignedUrlRequest<JsonMap>();
                request.setUrl(requestUrl.toString());
                request.setParser(new DealJsonCallback(this));
                request.setCallback(new DealRequestListener(this, context));
                request.execute();
            }
        }
    }

}
