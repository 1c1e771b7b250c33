/*
 * Keep-alive policy for Apache HttpClient connections that uses the response's own keep-alive
 * duration, or 20 seconds when it gives none.
 */
package com.talmetec.device;

import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultConnectionKeepAliveStrategy;
import org.apache.http.protocol.HttpContext;

final class KeepAliveStrategy extends DefaultConnectionKeepAliveStrategy
{
  KeepAliveStrategy(SdkHelper sdkHelper)
  {
  }

  @Override
  public final long getKeepAliveDuration(HttpResponse response, HttpContext context)
  {
    // The parent reads the Keep-Alive header's timeout in seconds, so timeout=5 gives 5000, and
    // gives -1 when none is set.
    long duration = super.getKeepAliveDuration(response, context);
    // fall back to 20 seconds when the response gives no keep-alive duration
    if (duration == -1L)
      duration = 20000L;
    return duration;
  }
}
