/*
 * NetTask variant that sends a POST to the task URL and carries the params as a UTF-8 form body
 * instead of a query string. createRequest splits the flat params array into name/value pairs.
 * createPost sets the same charset and gzip headers that the GET variant uses.
 */
package com.sankuai.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class HttpPostRequest<T> extends NetTask<T>
{
  public HttpPostRequest()
  {
  }

  public HttpPostRequest(String url, String[] params)
  {
    super(url, params);
  }

  protected static HttpUriRequest createPost(URI uri)
  {
    HttpUriRequest request = new HttpPost(uri);
    request.addHeader("Accept-Charset", "utf-8");
    request.addHeader("Accept-Encoding", "gzip");
    return request;
  }

  protected HttpUriRequest createRequest()
    throws URISyntaxException, UnsupportedEncodingException
  {
    String str = this.url;
    // The cast holds because createPost always builds an HttpPost.
    HttpEntityEnclosingRequestBase request = (HttpEntityEnclosingRequestBase)createPost(new URI(str));
    List<NameValuePair> pairs;
    if (this.params != null)
    {
      pairs = new ArrayList<NameValuePair>(this.params.length);
      // Params alternate between names and values
      for (int i = 0; i < this.params.length - 1; i += 2)
      {
        // Example: {"a","1","b"} yields only a=1, because the loop stops before a trailing name
        // that has no value.
        String name = this.params[i];
        String value = this.params[(i + 1)];
        pairs.add(new BasicNameValuePair(name, value));
      }
    }
    else
    {
      // With null params, an empty form body is still sent.
      pairs = new ArrayList<NameValuePair>();
    }
    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, "UTF-8");
    request.setEntity(entity);
    return request;
  }
}
