/*
 * Wraps the background task of a NetTask so that an IO failure caused by aborting its HTTP request
 * is passed on as an InterruptedIOException, which is handled as an interruption rather than as an
 * ordinary error.
 */
package com.sankuai.common.net;

import java.io.IOException;
import java.io.InterruptedIOException;

import org.apache.http.client.methods.HttpUriRequest;

import roboguice.util.SafeAsyncTask;

final class AbortAwareTask<T> extends SafeAsyncTask.Task<T>
{
  public AbortAwareTask(SafeAsyncTask<T> task)
  {
    super(task);
  }

  protected final void doException(Exception e) throws Exception
  {
    Exception reported = e;
    // An IO failure on an aborted request is reported as an interruption
    if ((reported instanceof IOException))
    {
      // The parent must be a NetTask, because NetTask.newTask is where this wrapper is built;
      // request is the one executeRequest stored.
      HttpUriRequest request = ((NetTask)this.parent).request;
      if ((request != null) && (request.isAborted()))
        reported = new InterruptedIOException();
    }
    super.doException(reported);
  }
}
