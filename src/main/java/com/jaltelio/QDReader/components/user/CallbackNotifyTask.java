/*
 * A Runnable that calls onPasswordRequired on its callback when run; because it is a Runnable it
 * can be posted to a Handler, so that the callback runs on that handler's thread.
 */
package com.jaltelio.QDReader.components.user;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class CallbackNotifyTask
  implements Runnable
{
  final FullLoginCallback callback;
  
  CallbackNotifyTask(FullLoginCallback callback)
  {
    this.callback = callback;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    this.callback.onPasswordRequired();
  }
}
