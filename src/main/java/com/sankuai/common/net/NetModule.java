/*
 * Guice module for the networking code. It binds the cookie store as a singleton and supplies its
 * SharedPreferences under the name "cookieStore". It also requests static injection for NetTask
 * and stores the base URL that NetTask.setUrl reads, so it must be configured before any task sets
 * its URL.
 */
package com.sankuai.common.net;

import android.content.SharedPreferences;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.google.inject.Singleton;

import org.apache.http.client.HttpClient;

import roboguice.inject.SharedPreferencesProvider;

public final class NetModule extends AbstractModule
{
  private final String baseUrl;
  private final Class<? extends Provider<? extends HttpClient>> clientClass;

  public NetModule(String baseUrl)
  {
    this(baseUrl, null);
  }

  private NetModule(String baseUrl, Class<? extends Provider<? extends HttpClient>> clientClass)
  {
    this.baseUrl = baseUrl;
    this.clientClass = null;
  }

  protected final void configure()
  {
    bind(SharedPreferencesCookieStore.class).in(Singleton.class);
    bind(SharedPreferences.class).annotatedWith(CookieStoreBinding.class).toProvider(new SharedPreferencesProvider("cookieStore"));
    if (this.clientClass != null)
      bind(HttpClient.class).toProvider(this.clientClass).in(Singleton.class);
    // Static injection fills NetTask.sApplication and sClient, which the NetTask constructor and
    // CachedRequest's cache initializer read.
    requestStaticInjection(new Class[] { NetTask.class });
    NetTask.baseUrl = this.baseUrl;
  }
}
