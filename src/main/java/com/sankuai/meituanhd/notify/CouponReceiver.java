/*
 * Handles the daily coupon alarm for the logged-in user. When this user has coupon notifications
 * on, has not been checked today and the app is in the background, it asks the order manager to
 * refresh orders with argument 0 and passes a CouponListCallback. The callback reads userId,
 * settings, context and notificationManager from this receiver, so all of them must be set before
 * the refresh starts.
 */
package com.sankuai.meituanhd.notify;

import android.content.Context;
import android.content.Intent;
import android.app.NotificationManager;

import com.google.inject.Inject;
import com.sankuai.meituanhd.myorder.bean.CouponBean;

import java.util.ArrayList;

import roboguice.receiver.RoboBroadcastReceiver;

import unnamed.AccountService;
import unnamed.AppUtils;
import unnamed.OrderManager;

public class CouponReceiver extends RoboBroadcastReceiver {

    @Inject
    protected AccountService mAccountService;
    @Inject
    private OrderManager mOrdersService;

    String userId;
    protected NotifySettings settings;
    NotificationManager notificationManager;
    Context context;

    @Override
    public void handleReceive(Context context, Intent intent) {
        super.handleReceive(this.context, intent);
        this.context = context;
        settings = NotifySettings.getInstance(this.context);
        if (mAccountService.isLoggedIn()) {
            userId = mAccountService.getUsername();
            boolean alreadyNotified = settings.isCouponNotifiedToday(userId);
            boolean notifyFlag = settings.isCouponNotification(userId);
            if (!alreadyNotified && notifyFlag) {
                if (!AppUtils.isAppOnForeground(context)) {// 目前在后台
                    notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Fresh lists are made on each receive, so results from an earlier alarm never
                    // carry over into this notification.
                    final ArrayList<CouponBean> coupons = new ArrayList<CouponBean>();
                    final ArrayList<Long> expiryDays = new ArrayList<Long>();
                    mOrdersService.refreshOrders(0,
                            new CouponListCallback(this, coupons, expiryDays));
                }
            }
        }
    }
}
