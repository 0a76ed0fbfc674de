/*
 * Turns the refreshed order list into at most one expiring-coupon notification. It collects
 * coupons from orders of type 0 and keeps those whose expiry day is a listed number of days after
 * today. Each kept coupon and its days until expiry go into the two lists shared with the
 * receiver. When anything is kept, it posts a notification through the receiver's
 * NotificationManager, using the receiver's context and strings, that opens the order tab with a
 * refresh flag.
 */
package com.sankuai.meituanhd.notify;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;

import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituanhd.myorder.bean.CouponBean;
import com.sankuai.meituanhd.myorder.bean.OrderBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import roboguice.util.Ln;

import unnamed.AppConstants;
import unnamed.CouponParser;
import unnamed.ListUtils;
import unnamed.ResultCallback2;
import unnamed.TimeUtils;
import unnamed.UriBuilderWrapper;

final class CouponListCallback implements ResultCallback2 {
    final CouponReceiver receiver;
    /**
     * Filled only inside onResult; coupons and expiryDays stay index-aligned, with one day count
     * per kept coupon.
     */
    final ArrayList coupons;
    final ArrayList expiryDays;

    CouponListCallback(CouponReceiver receiver, ArrayList list, ArrayList list1) {
        this.receiver = receiver;
        this.coupons = list;
        this.expiryDays = list1;
    }

    public final void onStart(int requestCode) {
    }

    @SuppressWarnings("unchecked")
    public final void onResult(int resultCode, Object dataObject) {
        try {
            // Stored before the list is examined, so an empty, null or failing result still counts
            // as today's coupon check for this user.
            receiver.settings.markCouponNotified(receiver.userId);
            List<OrderBean> orders = (List<OrderBean>)dataObject;
            if (orders != null && !orders.isEmpty()) {
                List<CouponBean> allCoupons = new ArrayList<CouponBean>();
                for (OrderBean o : orders) {
                    if (o.getType() == 0) {
                        List<CouponBean> coupons = CouponParser
                                .parseCoupons(o.getCoupons());
                        if (!ListUtils.isEmpty(coupons)) {
                            allCoupons.addAll(coupons);
                        }
                    }
                }
                int size = allCoupons.size();
                if (size > 0) {
                    long currentDateStartTime = TimeUtils.todayCalendar()
                            .getTimeInMillis();
                    ArrayList<Long> cacheExpiryDayList = new ArrayList<Long>();
                    for (long i : AppConstants.cacheExpiryMillis) {
                        cacheExpiryDayList.add(i);
                    }
                    for (int i = 0; i < size; i++) {
                        CouponBean coupon = allCoupons.get(i);
                        // Both sides are day starts, so the difference is a whole number of days
                        // in milliseconds. A coupon whose getExpiresAt seconds fall on the day
                        // after tomorrow gives 172800000. It is kept only if that exact value is
                        // in the constant list, and it is stored as 2 days.
                        long expiredTime = TimeUtils.startOfDayMillis(coupon
                                .getExpiresAt() * 1000L) - currentDateStartTime;
                        if (cacheExpiryDayList.contains(expiredTime)) {
                            coupons.add(coupon);
                            expiryDays.add(expiredTime / 86400000L);
                        }
                    }
                    if (coupons.size() > 0) {
                        MeituanNotification notification = new MeituanNotification(
                                R.drawable.ic_notif, receiver.context
                                        .getString(R.string.notification_expire_title),
                                System.currentTimeMillis());
                        notification.defaults = Notification.DEFAULT_SOUND;
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        // The smallest day count is the soonest expiry, and that is the one shown
                        // in the text.
                        long expiry = (Long)Collections.min(expiryDays);
                        Uri uri = new UriBuilderWrapper()
                                .appendPath(MainActivity.orderTabTag)
                                .appendPath(String.valueOf(0))
                                .appendParam("needRefresh", String.valueOf(true)).build();
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                receiver.context, 0, intent, 0);
                        // In the text template, "c" is replaced by the coupon count followed by 张,
                        // and "d" by the soonest day count.
                        notification.setLatestEventInfo(receiver.context, receiver.context
                                .getString(R.string.notification_expire_title),
                                receiver.context.getString(R.string.notification_expire)
                                        .replaceAll("c", coupons.size() + "张")
                                        .replace("d", String.valueOf(expiry)),
                                contentIntent);
                        // Using the title string resource as the id makes a newer expiry
                        // notification replace the previous one.
                        receiver.notificationManager.notify(
                                R.string.notification_expire_title, notification);
                    }
                }
            }
        } catch (Exception e) {
            Ln.d(e);
        }
    }

    public final void onResult(int resultCode, String dataString) {
    }

    public final void onError(Exception e) {
        Ln.e(e);
    }

    public final void onFinish(int resultCode) {
    }
}
