/*
 * A Runnable that reports a result to a LoginCallback. onError with the stored code and
 * description always runs. A non-null message is first delivered through onSuccess, so in that
 * case both callbacks fire, in that order.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class ErrorNotifyTask
  implements Runnable
{
  final int code;
  final LoginCallback callback;
  final String description;
  final String message;
  
  ErrorNotifyTask(String message, LoginCallback callback, int code, String description)
  {
    this.message = message;
    this.callback = callback;
    this.code = code;
    this.description = description;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    if (this.message != null) {
      this.callback.onSuccess(this.message);
    }
    this.callback.onError(this.code, this.description);
  }
}
