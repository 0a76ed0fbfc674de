/*
 * Storage for one cached response body, selected by setKey and aged by setMaxAge. CachedRequest
 * sets both, then uses getExpiry, isFresh and isStale to choose between reading getStream and
 * refetching through saveStream.
 */
package com.sankuai.common.net;

import java.io.InputStream;

public abstract interface ResponseCache
{
  public abstract long getExpiry();

  public abstract InputStream getStream();

  public abstract void invalidate();

  public abstract boolean isFresh();

  public abstract boolean isStale();

  public abstract void saveStream(InputStream stream);

  public abstract ResponseCache setKey(String key);

  public abstract ResponseCache setMaxAge(long maxAge);
}
