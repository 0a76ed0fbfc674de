/*
 * Checks that SharedPreferencesCookieStore keeps cookies in the SharedPreferences it is given.
 * Cookies added through one store are read back by a second store built on the same preferences,
 * with the already-expired cookie absent. clear() also empties what a later store loads.
 */
package com.sankuai.common.net;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesCookieStoreTest {

    /**
     * Builds a cookie whose value is the name plus "-value", on a fixed domain and the root path.
     * expiresInMs is relative to now, so a negative value gives an expired cookie; for example,
     * -60000 expired a minute ago.
     */
    private static BasicClientCookie cookie(String name, long expiresInMs) {
        BasicClientCookie cookie = new BasicClientCookie(name, name + "-value");
        cookie.setDomain(".shop.example");
        cookie.setPath("/");
        cookie.setExpiryDate(new Date(System.currentTimeMillis() + expiresInMs));
        return cookie;
    }

    @Test
    public void keepsLiveCookiesAcrossStoresUntilCleared() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cookieStore", Context.MODE_PRIVATE);
        SharedPreferencesCookieStore store = new SharedPreferencesCookieStore(prefs);
        store.addCookie(cookie("session", 60000));
        store.addCookie(cookie("gone", -60000));

        // Reading through a second instance over the same preferences checks what was persisted,
        // not only the first store's in-memory list.
        SharedPreferencesCookieStore reopened = new SharedPreferencesCookieStore(prefs);
        assertEquals(1, reopened.getCookies().size());
        assertEquals("session-value", reopened.getCookies().get(0).getValue());
        assertEquals(".shop.example", reopened.getCookies().get(0).getDomain());

        reopened.clear();
        // A third instance shows that clear() also removed the persisted entries.
        assertTrue(new SharedPreferencesCookieStore(prefs).getCookies().isEmpty());
    }
}
