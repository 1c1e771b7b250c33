/*
 * Wraps another mid callback: failures are logged and passed on unchanged, while a success result
 * is parsed as a MidEntity and only its mid string is forwarded.
 */
package com.talmetec.device;

import com.talmetec.mid.MidCallback;
import com.talmetec.mid.MidEntity;

final class MidForwardListener
  implements MidCallback
{
  private MidCallback delegate;

  MidForwardListener(MidCallback delegate)
  {
    this.delegate = delegate;
  }

  @Override
  public final void onFailure(int errorCode, String message)
  {
    MidService.logger.d("failed to get mid, errorcode:" + errorCode + " ,msg:" + message);
    this.delegate.onFailure(errorCode, message);
  }

  @Override
  public final void onSuccess(Object result)
  {
    // A null result is dropped silently, so the delegate then receives neither callback.
    if (result != null)
    {
      MidEntity midEntity = MidEntity.parse(result.toString());
      MidService.logger.e("success to get mid:" + midEntity.getMid());
      this.delegate.onSuccess(midEntity.getMid());
    }
  }
}
