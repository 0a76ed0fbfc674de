/*
 * Covers the app's scheduled and pushed notifications under Robolectric. setUp clears cached
 * singletons, marks the app as backgrounded, picks city 1, logs in and creates the Welcome screen;
 * the daily alarms must be registered afterwards. alarm finds an alarm by its receiver class, fire
 * triggers it and waits for the notification with the given id, and tap sends the content intent
 * and returns the activity it started. The tests check both alarm intervals, each receiver's
 * notification and tap, the switches that suppress them, push filtering by user and city, and a
 * connectivity broadcast that reaches the deal receiver.
 */
package com.sankuai.meituanhd.notify;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sankuai.meituanhd.TestServer;
import com.sankuai.meituanhd.Welcome;
import com.sankuai.meituanhd.deal.DealActivity;
import com.sankuai.meituanhd.mainui.MainActivity;
import com.sankuai.meituanhd.myorder.fragment.OrdersListFragment;
import com.sankuai.meituanhd.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import org.json.JSONObject;

import java.net.URL;
import java.util.Collections;
import java.util.List;

import roboguice.RoboGuice;
import unnamed.AccountService;
import unnamed.CacheStore;
import unnamed.CityStore;
import unnamed.FlagStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily notifications (issue 12): alarms set at start, each receiver fired, its notification and its tap. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    /**
     * Both fields are set afresh in setUp for each test.
     */
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // app singletons keep the previous test's Application; start each test afresh
        for (Class<?> c : new Class<?>[] {CacheStore.class, CityStore.class, FlagStore.class, NotifySettings.class,
                NotificationScheduler.class}) {
            // A class without a static field named instance makes getDeclaredField throw, which
            // fails setUp.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // the app is in the background, as when an alarm wakes it
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.emptyList());
        CityStore.getInstance(app).setId(1);
        AccountService account = RoboGuice.getInjector(app).getInstance(AccountService.class);
        account.executeRequest("/account/login", new String[] {"email", "orders@shop.example", "password", "orders1234",
                "auto_login", "1", "os", "android", "needmsg", "1"});
        TestServer.await(account::isLoggedIn);
        // Only create runs on Welcome, and that alone must leave both daily alarms registered.
        Robolectric.buildActivity(Welcome.class).create();
    }

    private ScheduledAlarm alarm(Class<?> receiver) {
        for (ScheduledAlarm a : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Alarms are matched by the component class of the saved intent inside their
            // PendingIntent. The first match is returned; no match fails the test.
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return a;
            }
        }
        throw new AssertionError("no alarm for " + receiver);
    }

    private Notification fire(Class<?> receiver, int id) {
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm(receiver));
        // Callers pass the title string resource id as the notification id to wait for.
        TestServer.await(() -> shadowOf(notifications).getNotification(id) != null);
        return shadowOf(notifications).getNotification(id);
    }

    /** Follows the notification's tap; returns the intent of the screen it opens. */
    private Intent tap(Notification n) throws Exception {
        // Sending the PendingIntent starts its activity through the application, which the shadow
        // records as the next started activity.
        n.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startSchedulesBothDailyAlarms() {
        // Both alarms must repeat once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(DealReceiver.class).interval);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm(CouponReceiver.class).interval);
    }

    @Test
    public void expiringCouponsAreNotifiedAndOpenTheOrders() throws Exception {
        Notification n = fire(CouponReceiver.class, R.string.notification_expire_title);
        assertEquals("团购券即将过期", shadowOf(n).getContentTitle().toString());
        // The text is matched by pattern because the coupon count comes from the server; only the
        // seven-day lead is fixed.
        assertTrue(shadowOf(n).getContentText().toString().matches("您有\\d+张团购券将在7天后到期，请尽快使用"));
        Intent open = tap(n);
        // The tap must carry a deep link whose path ends in order/0 with needRefresh=true.
        // Building MainActivity from it must put the order list in the detail container.
        assertEquals("ishopapphd://www.shopapp.example/order/0?needRefresh=true", open.getDataString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.item_detail_container) instanceof OrdersListFragment);
    }

    @Test
    public void couponSwitchOffPostsNothing() {
        // The coupon switch is stored per username, so it is turned off for the logged-in account.
        NotifySettings.getInstance(app).setCouponNotification(
                RoboGuice.getInjector(app).getInstance(AccountService.class).getUsername(), false);
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm(CouponReceiver.class));
        // The condition is already true, so the await does not wait for a notification; the count
        // must then be 0.
        TestServer.await(() -> true);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void dailyDealIsNotifiedAndOpensTheDeal() throws Exception {
        // An alarm time of 0:00 puts any time of day after it, which the deal tests rely on.
        NotificationScheduler.getInstance(app).setAlarmTime(0, 0);
        Notification n = fire(DealReceiver.class, R.string.notification_deal_title);
        // the day's deal as the server names it for this city and user
        JSONObject deal = new JSONObject(new String(new URL("http://api.mobile.example/group/v1/deal/recommand/today-onenew?cityId=1&userId="
                + RoboGuice.getInjector(app).getInstance(AccountService.class).getId()).openStream().readAllBytes(), "UTF-8"))
                .getJSONObject("data").getJSONObject("deal");
        // The title must equal the announcementtitle of the deal fetched separately from the same
        // endpoint for city 1 and this user.
        assertEquals(deal.getString("announcementtitle"), shadowOf(n).getContentTitle().toString());
        assertEquals("点击查看今日精选团购", shadowOf(n).getContentText().toString());
        Intent open = tap(n);
        assertEquals(DealActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(deal.getString("did"), open.getStringExtra("id"));
        assertEquals(6, open.getIntExtra("from", 0));
    }

    @Test
    public void dealSwitchOffPostsNothing() {
        NotificationScheduler.getInstance(app).setAlarmTime(0, 0);
        NotifySettings.getInstance(app).setDealNotification(false);
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm(DealReceiver.class));
        TestServer.await(() -> true);
        assertEquals(0, shadowOf(notifications).size());
    }

    private Intent push(String content) {
        // The push intent names this app's package, a push id and the JSON content; its pushid
        // extra must come back as pushId on the opened screen.
        return new Intent(app, PushMessageReceiver.class).putExtra("app", app.getPackageName())
                .putExtra("pushid", "p42").putExtra("content", content);
    }

    @Test
    public void pushMessageIsNotifiedAndOpensItsUri() throws Exception {
        // the push service is another program: it can send to the receiver
        assertTrue(app.getPackageManager().getReceiverInfo(new ComponentName(app, PushMessageReceiver.class), 0).exported);
        // The JSON targets all cities, so the city filter lets it through; its title, message and
        // uri become the notification's title, text and tap target.
        app.sendBroadcast(push("{\"at\":10,\"city\":\"all\",\"title\":\"周末特惠\",\"message\":\"全场五折\","
                + "\"uri\":\"ishopapphd://www.shopapp.example/order/3\"}"));
        TestServer.await(() -> shadowOf(notifications).size() == 1);
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("周末特惠", shadowOf(n).getContentTitle().toString());
        assertEquals("全场五折", shadowOf(n).getContentText().toString());
        Intent open = tap(n);
        assertEquals("ishopapphd://www.shopapp.example/order/3", open.getDataString());
        assertEquals("p42", open.getStringExtra("pushId"));
    }

    /** Rule: a push aimed at another user or another city is dropped. */
    @Test
    public void pushForSomeoneElseIsDropped() {
        // One push names a uid other than the logged-in user and the other a city that is not the
        // one set, so each must be dropped.
        app.sendBroadcast(push("{\"at\":10,\"uid\":99999,\"title\":\"t\",\"message\":\"m\",\"uri\":\"ishopapphd://www.shopapp.example/order/3\"}"));
        app.sendBroadcast(push("{\"at\":10,\"city\":\"nowhere\",\"title\":\"t\",\"message\":\"m\",\"uri\":\"ishopapphd://www.shopapp.example/order/3\"}"));
        TestServer.await(() -> true);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void connectivityChangeAfterAlarmTimeWakesTheDealCheck() {
        NotificationScheduler.getInstance(app).setAlarmTime(0, 0);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestServer.await(() -> true);
        // The shadow lists every broadcast sent, the test's own included, so the check filters by
        // component class.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> i.getComponent() != null
                && i.getComponent().getClassName().equals(DealReceiver.class.getName())));
    }
}
