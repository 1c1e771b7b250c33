/*
 * Runnable that ActivityToaster.showToastAsync starts on a new thread; its run calls the toaster's
 * showToast, so the text lookup and the toast call happen on that thread.
 */
package com.jaltelio.QDReader.other;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ToastTask
  implements Runnable
{
  final ActivityToaster toaster;
  
  ToastTask(ActivityToaster paramActivityToaster)
  {
    this.toaster = paramActivityToaster;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    this.toaster.showToast();
  }
}
