/*
 * Turns a response body stream into the result; NetTask and CachedRequest close the stream
 * afterwards.
 */
package com.sankuai.common.net;

import java.io.InputStream;

public abstract interface StreamParser<T>
{
  public abstract T parse(InputStream stream);
}
