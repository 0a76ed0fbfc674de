/*
 * Receives the lifecycle events that NetTask forwards: start, then success, error or interruption,
 * and finally.
 */
package com.sankuai.common.net;

import unnamed.ApiException;

public abstract interface ResultCallback<T>
{
  public abstract void onError(Exception e);

  public abstract void onFinally();

  public abstract void onInterrupted(Exception e);

  public abstract void onStart();

  public abstract void onSuccess(T result)
    throws ApiException;
}
