/*
 * Builds the HTTP client that network tasks use: a thread-safe connection pool with 60-second
 * connect and read timeouts, HTTP/1.1, UTF-8, plain http on port 80 and https on port 443. The
 * https socket factory depends on the platform level. createClient attaches the injected cookie
 * store, retry handler and interceptors in a fixed order, so every injected field must be set
 * before it runs. get delegates to createClient, so each call yields a new client with its own
 * pool.
 */
package com.sankuai.common.net;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.net.SSLCertificateSocketFactory;
import android.net.SSLSessionCache;
import android.os.Build;

import com.google.inject.Inject;
import com.google.inject.Provider;

import org.apache.http.HttpVersion;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;

import roboguice.util.Ln;

import unnamed.ErrorResponseInterceptor;
import unnamed.GetRetryHandler;
import unnamed.GzipInterceptor;
import unnamed.LoggingInterceptor;
import unnamed.ProgressInterceptor;

public class HttpClientProvider
  implements Provider
{

  @Inject
  protected Application context;

  @Inject
  protected SharedPreferencesCookieStore cookieStore;

  @Inject
  protected ErrorResponseInterceptor err;

  @Inject
  protected GzipInterceptor gzip;

  @Inject
  protected PackageInfo info;

  @Inject
  protected LoggingInterceptor log;

  @Inject
  protected ProgressInterceptor progress;

  @Inject
  protected GetRetryHandler retry;

  /**
   * Used below API level 8. It starts from HttpClient's default SSL factory and switches to
   * TrustAllSocketFactory; if building that factory fails, the error is logged and the default is
   * kept. Whichever factory results gets the browser-compatible host name verifier, which lets a
   * wildcard certificate match subdomains at any depth.
   */
  private static SSLSocketFactory createSocketFactory()
  {
    SSLSocketFactory socketFactory = SSLSocketFactory.getSocketFactory();
    try
    {
      socketFactory = TrustAllSocketFactory.getInstance();
    }
    catch (Exception e)
    {
      Ln.e(e);
    }
    socketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    return socketFactory;
  }

  public final AbstractHttpClient createClient()
  {
    BasicHttpParams params = new BasicHttpParams();
    // With stale checking off, no extra read happens before each request sent on a pooled
    // connection.
    HttpConnectionParams.setStaleCheckingEnabled(params, false);
    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
    HttpProtocolParams.setContentCharset(params, "UTF-8");
    HttpConnectionParams.setConnectionTimeout(params, 60000);
    HttpConnectionParams.setSoTimeout(params, 60000);
    HttpConnectionParams.setSocketBufferSize(params, 8192);
    SchemeRegistry registry = new SchemeRegistry();
    registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
    // SSLCertificateSocketFactory.getHttpSocketFactory and SSLSessionCache first appeared in API
    // level 8; older platforms go through createSocketFactory.
    if (Build.VERSION.SDK_INT >= 8)
    {
      // With no injected Application, null is passed and no SSL session cache is used.
      SSLSessionCache sessionCache = this.context == null ? null : new SSLSessionCache(this.context);
      // -Dhttps.jvmSockets=true (tests and the stand-in server on a plain JVM, where the platform
      // factory can't run) takes the JVM's TLS and trust store instead.
      registry.register(new Scheme("https", Boolean.getBoolean("https.jvmSockets") ? SSLSocketFactory.getSocketFactory()
          : SSLCertificateSocketFactory.getHttpSocketFactory(60000, sessionCache), 443));
    }
    else
    {
      SSLSocketFactory socketFactory = createSocketFactory();
      if (socketFactory != null)
        registry.register(new Scheme("https", socketFactory, 443));
    }
    ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
    DefaultHttpClient client = new DefaultHttpClient(manager, params);
    client.setKeepAliveStrategy(new ConstantKeepAlive(this));
    client.setCookieStore(this.cookieStore);
    client.setHttpRequestRetryHandler(this.retry);
    // Request interceptors run in the order they are added: logging, gzip, then progress.
    client.addRequestInterceptor(this.log);
    client.addRequestInterceptor(this.gzip);
    client.addRequestInterceptor(this.progress);
    // Inserting progress at index 0 makes it the first response interceptor, followed by gzip,
    // logging and finally the error interceptor.
    client.addResponseInterceptor(this.progress, 0);
    client.addResponseInterceptor(this.gzip);
    client.addResponseInterceptor(this.log);
    client.addResponseInterceptor(this.err);
    return client;
  }

  /**
   * Returns a fresh client on every call; any sharing depends on how this provider is bound.
   */
  public Object get()
  {
    return createClient();
  }
}
