/*
 * NetTask variant that sends a GET to the task URL, with the params appended as a query string by
 * UrlBuilder, and asks for UTF-8 and gzip-encoded responses.
 */
package com.sankuai.common.net;

import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

import unnamed.UrlBuilder;

public class HttpGetRequest<T> extends NetTask<T>
{
  protected HttpUriRequest createRequest()
    throws URISyntaxException
  {
    String str = buildUrl();
    URI uri = new URI(str);
    HttpUriRequest request = new HttpGet(uri);
    request.addHeader("Accept-Charset", "utf-8");
    request.addHeader("Accept-Encoding", "gzip");
    return request;
  }

  /**
   * CachedRequest also uses this as its default cache key; with null or empty params the URL is
   * returned unchanged.
   */
  protected String buildUrl()
  {
    String str = this.url;
    if ((this.params != null) && (this.params.length > 0))
      str = UrlBuilder.appendParams(str, this.params);
    return str;
  }
}
