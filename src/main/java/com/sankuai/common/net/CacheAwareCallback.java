/*
 * Callback that CachedRequest asks, through shouldDeliver, before it passes on a successful
 * result.
 */
package com.sankuai.common.net;

public abstract interface CacheAwareCallback<T> extends ResultCallback<T>
{
  public abstract boolean shouldDeliver();
}
