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
    // The value is in milliseconds. The base strategy returns -1 when the response sets no
    // keep-alive timeout.
    long l = super.getKeepAliveDuration(response, context);
    // fall back to 20 seconds when the response gives no keep-alive duration
    if (l == -1L)
      l = 20000L;
    return l;
  }
}
