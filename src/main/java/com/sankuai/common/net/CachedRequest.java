/*
 * Runs an HTTP GET whose body is kept in a ResponseCache under a key, so that a fresh entry can be
 * parsed instead of going to the network. call chooses between the cache and the network; on the
 * network path it saves the body to the cache and then parses it. When the request or the parse
 * fails with an ordinary error, call falls back to parsing the cached copy. The source field
 * records which path produced the result, and onException invalidates the entry. The setters take
 * effect only if they are called before the task runs, because call reads the fields once at its
 * start.
 */
package com.sankuai.common.net;

import android.text.TextUtils;

import com.google.inject.Inject;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpResponseException;
import org.apache.http.entity.BufferedHttpEntity;
import org.json.JSONException;

import roboguice.util.Ln;

import unnamed.ApiException;
import unnamed.FileCache;
import unnamed.IoUtils2;
import unnamed.TimeUtils;

public class CachedRequest<T> extends HttpGetRequest<T>
{
  /**
   * Key for the cache entry; when it is empty, call uses the built GET URL, query params included.
   */
  protected String cacheKey;
  /**
   * When true, an entry whose expiry is before the time TimeUtils.todayCalendar returns is
   * refetched even if it is fresh.
   */
  protected boolean checkExpiry = false;
  /**
   * Built when the request is constructed, so NetTask.sApplication must already be statically
   * injected; call overwrites its key and max age.
   */
  protected ResponseCache cache = new FileCache(sApplication).setMaxAge(604800000L);
  protected boolean forceNetwork = false;
  /**
   * In milliseconds; 0 (never set) makes call use the default of 604800000 ms.
   */
  protected long maxAge;
  protected CacheSource source = CacheSource.NONE;

  @Inject
  public CachedRequest()
  {
  }

  /**
   * Reached after a network path failure; if the cached body can't be parsed either, the parse
   * error is only logged and the original network exception is rethrown, so the caller sees the
   * first failure.
   */
  private T fallbackToCache(Exception cause)
    throws Exception
  {
    InputStream stream = this.cache.getStream();
    try
    {
      // Set before parsing, so it stays INVALID_CACHE even when this parse fails and the cause is
      // rethrown.
      this.source = CacheSource.INVALID_CACHE;
      return this.parser.parse(stream);
    }
    catch (Exception parseError)
    {
      Ln.d(parseError);
      throw cause;
    }
    finally
    {
      IoUtils2.closeQuietly(stream);
    }
  }

  public final CachedRequest<T> setCache(ResponseCache cache)
  {
    this.cache = cache;
    return this;
  }

  public final CachedRequest<T> setCheckExpiry(boolean checkExpiry)
  {
    this.checkExpiry = checkExpiry;
    return this;
  }

  public final CachedRequest<T> setForceNetwork(boolean forceNetwork)
  {
    this.forceNetwork = forceNetwork;
    return this;
  }

  /**
   * Converts to milliseconds, e.g. setMaxAge(2, TimeUnit.HOURS) stores 7200000.
   */
  public final CachedRequest<T> setMaxAge(long duration, TimeUnit unit)
  {
    this.maxAge = TimeUnit.MILLISECONDS.convert(duration, unit);
    return this;
  }

  public T call()
    throws Exception
  {
    // Requests that differ only in params get separate entries, because the default key includes
    // the query string.
    String str = TextUtils.isEmpty(this.cacheKey) ? buildUrl() : this.cacheKey;
    long l = this.maxAge == 0L ? 604800000L : this.maxAge;
    this.cache.setKey(str).setMaxAge(l);
    // The cached copy is used only when it is fresh, not stale and, if checked, not older than the cutoff
    boolean useNetwork;
    if (this.forceNetwork)
    {
      useNetwork = true;
    }
    else if (this.checkExpiry)
    {
      Calendar cutoff = TimeUtils.todayCalendar();
      if (this.cache.getExpiry() < cutoff.getTimeInMillis())
        useNetwork = true;
      else
        useNetwork = !(this.cache.isFresh() && !this.cache.isStale());
    }
    else
    {
      useNetwork = !(this.cache.isFresh() && !this.cache.isStale());
    }
    T result;
    if (useNetwork)
    {
      HttpResponse response = null;
      try
      {
        // executeRequest stores the request in this.request, which the finally block below checks
        // for an abort.
        response = executeRequest();
        HttpEntity entity = response.getEntity();
        // The body is read twice, once for the cache and once for the parser
        response.setEntity(entity.isRepeatable() ? entity : new BufferedHttpEntity(entity));
        InputStream cacheStream = getResponseStream(response);
        try
        {
          this.cache.saveStream(cacheStream);
        }
        finally
        {
          IoUtils2.closeQuietly(cacheStream);
        }
        InputStream parseStream = getResponseStream(response);
        try
        {
          result = this.parser.parse(parseStream);
          this.source = CacheSource.NET;
        }
        finally
        {
          IoUtils2.closeQuietly(parseStream);
        }
      }
      catch (InterruptedException interrupted)
      {
        throw interrupted;
      }
      catch (InterruptedIOException interruptedIo)
      {
        throw interruptedIo;
      }
      catch (HttpResponseException responseError)
      {
        throw responseError;
      }
      catch (Exception error)
      {
        result = fallbackToCache(error);
      }
      finally
      {
        // Consuming the rest of the entity releases the pooled connection; this is skipped after
        // an abort or when no response arrived.
        if ((this.request != null) && (!this.request.isAborted()) && (response != null))
          response.getEntity().consumeContent();
      }
      return result;
    }
    // Cache path: source is set first, and a parse failure here propagates to onException, which
    // invalidates the entry.
    this.source = CacheSource.VALID_CACHE;
    InputStream cachedStream = this.cache.getStream();
    try
    {
      result = this.parser.parse(cachedStream);
    }
    finally
    {
      IoUtils2.closeQuietly(cachedStream);
    }
    return result;
  }

  /**
   * Any failure that reaches here drops the cache entry before NetTask passes the error to the
   * callback.
   */
  protected void onException(Exception e)
  {
    Ln.d(e);
    this.cache.invalidate();
    super.onException(e);
  }

  /**
   * A CacheAwareCallback receives the result only when shouldDeliver returns true; any other
   * callback always receives it.
   */
  protected void onSuccess(T result)
    throws JSONException, ApiException
  {
    if (this.callback != null)
    {
      if ((this.callback instanceof CacheAwareCallback))
      {
        CacheAwareCallback<T> awareCallback = (CacheAwareCallback<T>)this.callback;
        CacheSource currentSource = this.source;
        if (awareCallback.shouldDeliver())
          this.callback.onSuccess(result);
      }
      else
      {
        this.callback.onSuccess(result);
      }
    }
    else
    {
      super.onSuccess(result);
    }
  }
}
