/*
 * Adapts a ResultCallback to a MessageListener by forwarding only onDataResult and onSuccess;
 * every other callback, including onError and onCancel, is ignored.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.components.user.ResultCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class ResultListenerAdapter implements ResultCallback
{
  final MessageListener listener;

  ResultListenerAdapter(MessageListener listener)
  {
    this.listener = listener;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onCheckCodeResult(int code, boolean checked, String message, String data)
  {
  }

  @Override
  public void onDataResult(int code, String message, String data)
  {
    // Code 0 delivers message and data through onResult. Any other code, such as -1, goes to
    // onError with the code and message, and the data is dropped.
    if (code == 0)
    {
      if (this.listener != null)
        this.listener.onResult(message, data);
      return;
    }
    if (this.listener != null)
      this.listener.onError(code, message);
  }

  @Override
  public void onError(int code, String message)
  {
  }

  @Override
  public void onRequestIdResult(int code, String message)
  {
  }

  @Override
  public void onSuccess(String message)
  {
    if (this.listener != null)
      this.listener.onMessage(message);
  }

  @Override
  public void onTokenResult(String token)
  {
  }
}
