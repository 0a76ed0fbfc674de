package com.sankuai.meituanhd.account;

import android.app.Activity;

import com.sankuai.meituanhd.TestServer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import roboguice.RoboGuice;
import unnamed.AccountService;

/** Users of the stand-in server for the tests: codes from its SMS outbox, a fresh user signed up and logged in. */
public final class TestUsers {
    private TestUsers() {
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
    public static AccountService newUser(Activity app) throws Exception {
        String mobile = newMobile();
        rpc("signupverify", "{\"mobile\":\"" + mobile + "\"}");
        rpc("signup", "{\"mobile\":\"" + mobile + "\",\"verifycode\":\"" + smsTo(mobile) + "\",\"password\":\"secret12\"}");
        AccountService account = RoboGuice.getInjector(app).getInstance(AccountService.class);
        account.executeRequest("/account/login", new String[]{"email", mobile, "password", "secret12"});
        TestServer.await(account::isLoggedIn);
        return account;
    }
}
