/*
 * Runnable that starts the LoadingDialog's loading animation; LoadingDialog.startAnimation posts
 * it to AnimationHandler, whose dispatchMessage performs the same start.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class StartAnimationRunnable
  implements Runnable
{
  final LoadingDialog loadingDialog;

  StartAnimationRunnable(LoadingDialog paramLoadingDialog)
  {
    this.loadingDialog = paramLoadingDialog;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    // Relies on onCreate having run, since loadingAnimation is null before that.
    loadingDialog.loadingAnimation.start();
  }
}
