/*
 * Mid callback that only logs, either the failure code and message or the mid parsed from a
 * non-null success result; nothing is forwarded or stored.
 */
package com.talmetec.device;

import com.talmetec.mid.MidCallback;
import com.talmetec.mid.MidEntity;

final class MidLogListener
  implements MidCallback
{
  @Override
  public final void onFailure(int errorCode, String message)
  {
    MidService.logger.d("failed to get mid, errorcode:" + errorCode + " ,msg:" + message);
  }

  @Override
  public final void onSuccess(Object result)
  {
    // A null success result writes no log line.
    if (result != null)
    {
      MidEntity midEntity = MidEntity.parse(result.toString());
      MidService.logger.e("success to get mid:" + midEntity.getMid());
    }
  }
}
