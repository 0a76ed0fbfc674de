/*
 * Persists the HTTP client's cookies in SharedPreferences, next to an in-memory BasicCookieStore
 * that answers reads. The constructor rebuilds the memory store from the stored entries and then
 * drops any that have expired. Each add, clear or expiry purge writes through to the preferences
 * with a synchronous commit. Entries are keyed by name, domain and path, so a cookie with the same
 * triple overwrites the earlier entry.
 */
package com.sankuai.common.net;

import android.content.SharedPreferences;

import com.google.inject.Inject;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The HTTP client's cookies, kept in the "cookieStore" preferences so that a session outlives the
 * process. Each cookie is one entry: name, value, domain, path, expiry (ms, -1 for none), secure.
 */
public class SharedPreferencesCookieStore implements CookieStore {
  private final SharedPreferences prefs;
  private final BasicCookieStore cookies = new BasicCookieStore();

  @Inject
  public SharedPreferencesCookieStore(@CookieStoreBinding SharedPreferences prefs) {
    this.prefs = prefs;
    for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
      // The -1 limit keeps trailing empty fields, so an entry with an empty last field still
      // splits into six parts; entries with any other count are skipped.
      String[] f = String.valueOf(entry.getValue()).split("\t", -1);
      if (f.length == 6) {
        BasicClientCookie cookie = new BasicClientCookie(f[0], f[1]);
        cookie.setDomain(f[2]);
        cookie.setPath(f[3]);
        cookie.setExpiryDate("-1".equals(f[4]) ? null : new Date(Long.parseLong(f[4])));
        cookie.setSecure(Boolean.parseBoolean(f[5]));
        cookies.addCookie(cookie);
      }
    }
    // Cookies that expired while the process was not running are purged from both stores.
    clearExpired(new Date());
  }

  private static String key(Cookie cookie) {
    return cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
  }

  public synchronized void addCookie(Cookie cookie) {
    cookies.addCookie(cookie);
    if (cookie.isExpired(new Date())) {
      prefs.edit().remove(key(cookie)).commit();
    } else {
      Date expiry = cookie.getExpiryDate();
      prefs.edit().putString(key(cookie), cookie.getName() + "\t" + cookie.getValue() + "\t" + cookie.getDomain() + "\t"
          + cookie.getPath() + "\t" + (expiry == null ? -1 : expiry.getTime()) + "\t" + cookie.isSecure()).commit();
    }
  }

  public synchronized List<Cookie> getCookies() {
    return cookies.getCookies();
  }

  public synchronized boolean clearExpired(Date date) {
    SharedPreferences.Editor editor = prefs.edit();
    // Keys are removed before the memory store clears, because afterwards the expired cookies can
    // no longer be listed.
    for (Cookie cookie : cookies.getCookies()) {
      if (cookie.isExpired(date)) {
        editor.remove(key(cookie));
      }
    }
    editor.commit();
    return cookies.clearExpired(date);
  }

  public synchronized void clear() {
    cookies.clear();
    prefs.edit().clear().commit();
  }
}
