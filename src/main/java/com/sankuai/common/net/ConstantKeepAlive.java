/*
 * Keep-alive strategy that lets each pooled connection stay open for 120000 ms (two minutes),
 * whatever the response says.
 */
package com.sankuai.common.net;

import org.apache.http.HttpResponse;
import org.apache.http.conn.ConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class ConstantKeepAlive
  implements ConnectionKeepAliveStrategy
{
  ConstantKeepAlive(HttpClientProvider provider)
  {
  }

  public final long getKeepAliveDuration(HttpResponse response, HttpContext context)
  {
    return 120000L;
  }
}
