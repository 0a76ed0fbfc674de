package com.sankuai.meituanhd.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.sankuai.meituanhd.GuideCity;
import com.sankuai.meituanhd.R;
import com.sankuai.meituanhd.Welcome;
import com.sankuai.meituanhd.mainui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sankuai.meituanhd.TestServer;

import java.io.InputStream;
import java.time.Duration;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import roboguice.RoboGuice;
import unnamed.AccountService;

import static org.robolectric.Shadows.shadowOf;

/** Users of the stand-in server for the tests: codes from its SMS outbox, a fresh user signed up and logged in. */
public final class TestUsers {
    private TestUsers() {
    }

    private static boolean started;

    /**
     * Welcome and the city guide on the first call in this JVM, then the main screen. Later calls (the city
     * already chosen) open the main screen as Welcome does for a returning user, whose update check the
     * stand-in server answers with a forced-update dialog.
     */
    public static ActivityController<MainActivity> mainScreen() throws Exception {
        TestServer.start();
        Intent[] next = {new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)};
        if (!started) {
            started = true;
            Activity from = Robolectric.buildActivity(Welcome.class).setup().get();
            // Welcome leaves after a delay.
            TestServer.await(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return (next[0] = shadowOf(from).getNextStartedActivity()) != null;
            });
            GuideCity guide = Robolectric.buildActivity(GuideCity.class, next[0]).setup().get();
            guide.findViewById(R.id.located_city).performClick();
            TestServer.await(() -> (next[0] = shadowOf(guide).getNextStartedActivity()) != null);
        }
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup();
    }

    public static String newMobile() {
        return "13" + (100000000 + System.nanoTime() % 899999999);
    }

    public static String smsTo(String mobile) throws Exception {
        try (InputStream in = new URL("http://www.shop.example/__stub/sms?mobile=" + mobile).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
    }

    private static void rpc(String method, String params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://www.shop.example/api/mobilerpc").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("json=" + URLEncoder.encode("[{\"v\":1,\"method\":\"" + method + "\",\"params\":"
                + params + "}]", "UTF-8")).getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }

    /** Signs a new user up on the server (password secret12, balance 0) and logs the app in as that user. */
    public static AccountService newUser(Context app) throws Exception {
        String mobile = newMobile();
        rpc("signupverify", "{\"mobile\":\"" + mobile + "\"}");
        rpc("signup", "{\"mobile\":\"" + mobile + "\",\"verifycode\":\"" + smsTo(mobile) + "\",\"password\":\"secret12\"}");
        AccountService account = RoboGuice.getInjector(app).getInstance(AccountService.class);
        account.logout();
        account.executeRequest("/account/login", new String[]{"email", mobile, "password", "secret12"});
        TestServer.await(account::isLoggedIn);
        return account;
    }
}
