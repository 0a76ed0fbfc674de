/*
 * Base class for one HTTP request run as a background SafeAsyncTask. A subclass builds the
 * request; call executes it through the shared static client and hands the body to a StreamParser,
 * and the result or failure goes to an optional ResultCallback. The static application, client and
 * base URL come from NetModule and must be in place before any task is constructed. Typical use is
 * setUrl, setParams, setParser and setCallback, then execution; cancel aborts the in-flight
 * request so that a blocked read ends.
 */
package com.sankuai.common.net;

import android.app.Application;
import android.text.TextUtils;

import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;

import roboguice.util.Ln;
import roboguice.util.SafeAsyncTask;

import unnamed.ApiException;
import unnamed.ApnProxyConfigurator;
import unnamed.IoUtils2;
import unnamed.ProgressListener;
import unnamed.ProgressState;
import unnamed.RequestException;
import unnamed.ResponseException;

public abstract class NetTask<T> extends SafeAsyncTask<T>
{

  @Inject
  protected static Application sApplication;

  @Inject
  protected static HttpClient sClient;
  /**
   * Prefix for empty and slash-relative URLs; setUrl reads it at call time, so changing it later
   * doesn't alter URLs already set.
   */
  public static String baseUrl = "";
  /**
   * When null, lifecycle events and results are dropped, except that interruptions fall back to
   * SafeAsyncTask's handling.
   */
  protected ResultCallback<T> callback;
  private ProgressListener progressListener;
  /**
   * Set by executeRequest; cancel aborts it, and AbortAwareTask checks it to tell an abort apart
   * from other IO failures.
   */
  protected HttpUriRequest request;
  /**
   * Must be set before the task runs, because call dereferences it without a check.
   */
  protected StreamParser<T> parser;
  protected String url;
  /**
   * Flat array that alternates names and values; the GET variant appends them to the URL and the
   * POST variant sends them as a form.
   */
  protected String[] params;

  public NetTask()
  {
    // Reads the statically injected fields, so a task built before injection passes nulls here.
    ApnProxyConfigurator.configureProxy(sApplication, sClient);
  }

  public NetTask(String url, String[] params)
  {
    this();
    setUrl(url);
    this.params = params;
  }

  protected static InputStream getResponseStream(HttpResponse response)
    throws IOException
  {
    return response.getEntity().getContent();
  }

  public final NetTask<T> setParser(StreamParser<T> parser)
  {
    this.parser = parser;
    return this;
  }

  public final NetTask<T> setCallback(ResultCallback<T> callback)
  {
    this.callback = callback;
    return this;
  }

  public final NetTask<T> setUrl(String url)
  {
    this.url = url;
    String str = baseUrl;
    // Empty and absolute-path URLs are resolved against the base URL
    if (TextUtils.isEmpty(this.url))
      this.url = str;
    else if (this.url.startsWith("/"))
      this.url = (str + this.url);
    return this;
  }

  public final NetTask<T> setParams(String[] params)
  {
    this.params = params;
    return this;
  }

  protected abstract HttpUriRequest createRequest()
    throws Exception;

  protected HttpContext createHttpContext()
  {
    BasicHttpContext context = new BasicHttpContext();
    // Without a listener the context carries no attributes.
    if (this.progressListener != null)
    {
      context.setAttribute("progress", this.progressListener);
      context.setAttribute("gap", Long.valueOf(50L));
    }
    return context;
  }

  /**
   * Whether or not parsing succeeds, the stream is closed; unless the request was aborted, the
   * rest of the entity is also consumed so the pooled connection is released.
   */
  public T call()
    throws Exception
  {
    HttpResponse response = executeRequest();
    InputStream stream = null;
    try
    {
      stream = getResponseStream(response);
      return this.parser.parse(stream);
    }
    finally
    {
      IoUtils2.closeQuietly(stream);
      if ((this.request != null) && (!this.request.isAborted()))
        response.getEntity().consumeContent();
    }
  }

  /**
   * Aborting first unblocks a thread stuck in network IO, whose failure AbortAwareTask then
   * reports as an interruption; with no future yet, the method returns true.
   */
  public boolean cancel(boolean mayInterrupt)
  {
    if ((mayInterrupt) && (this.request != null))
      this.request.abort();
    return this.future != null ? this.future.cancel(mayInterrupt) : true;
  }

  /**
   * The new request is stored before execution so that cancel can abort it while execute blocks.
   * Unknown hosts and refused connections become RequestException, connect and read timeouts
   * become ResponseException, and other exceptions pass through unchanged.
   */
  protected final HttpResponse executeRequest()
    throws Exception
  {
    this.request = createRequest();
    Ln.d("----------" + this.url);
    if (this.progressListener != null)
    {
      ProgressListener listener = this.progressListener;
      new ProgressState();
    }
    try
    {
      return sClient.execute(this.request, createHttpContext());
    }
    catch (UnknownHostException unknownHost)
    {
      throw new RequestException(unknownHost.getMessage());
    }
    catch (HttpHostConnectException connectError)
    {
      throw new RequestException(connectError.getMessage());
    }
    catch (ConnectTimeoutException connectTimeout)
    {
      throw new ResponseException(connectTimeout.getMessage());
    }
    catch (SocketTimeoutException socketTimeout)
    {
      throw new ResponseException(socketTimeout.getMessage());
    }
  }

  protected SafeAsyncTask.Task<T> newTask()
  {
    return new AbortAwareTask<T>(this);
  }

  /**
   * Each lifecycle hook forwards to the callback when one is set.
   */
  protected void onException(Exception e)
  {
    if (this.callback != null)
      this.callback.onError(e);
  }

  protected void onFinally()
  {
    if (this.callback != null)
      this.callback.onFinally();
  }

  protected void onInterrupted(Exception e)
  {
    if (this.callback != null)
      this.callback.onInterrupted(e);
    else
      super.onInterrupted(e);
  }

  protected void onPreExecute()
  {
    if (this.callback != null)
      this.callback.onStart();
  }

  protected void onSuccess(T result)
    throws JSONException, ApiException
  {
    if (this.callback != null)
      this.callback.onSuccess(result);
  }
}
