/*
 * Callback for a server check that only logs the outcome (error code and message, or the success
 * result) through the reporter of the ServerChecker it was built with.
 */
package com.talmetec.device;

import com.talmetec.mid.MidCallback;

final class CheckServerListener
  implements MidCallback
{
  private ServerChecker owner;

  CheckServerListener(ServerChecker owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onFailure(int errorCode, String message)
  {
    this.owner.reporter.log((Object) ("checkServer failed, errCode:" + errorCode + ",msg:" + message));
  }

  @Override
  public final void onSuccess(Object result)
  {
    this.owner.reporter.log((Object) ("checkServer success:" + result));
  }
}
