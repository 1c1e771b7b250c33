/*
 * Runnable posted by ResendClickListener that closes the listener's resendDialog when it runs, and
 * does nothing if the dialog is null or no longer showing.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ResendDelayRunnable
  implements Runnable
{
  final ResendClickListener resendClickListener;
  
  ResendDelayRunnable(ResendClickListener paramResendClickListener)
  {
    this.resendClickListener = paramResendClickListener;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    if ((this.resendClickListener.resendDialog != null) && (this.resendClickListener.resendDialog.isShowing())) {
      this.resendClickListener.resendDialog.dismiss();
    }
  }
}
