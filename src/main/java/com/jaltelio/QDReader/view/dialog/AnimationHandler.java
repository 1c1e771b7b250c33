/*
 * Handler that starts its LoadingDialog's looping animation whenever a message reaches it, so
 * LoadingDialog can defer that start to a later turn of the looper.
 */
package com.jaltelio.QDReader.view.dialog;

import android.os.Handler;
import android.os.Message;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AnimationHandler extends Handler
{
  final LoadingDialog loadingDialog;

  AnimationHandler(LoadingDialog paramLoadingDialog)
  {
    // The no-argument constructor binds the handler to the looper of the thread that constructs
    // the LoadingDialog.
    super();
    this.loadingDialog = paramLoadingDialog;
    // Only when NotDoVerifyClasses.DO_VERIFY_CLASSES is set does this print the AntiLazyLoad class
    // to standard output; the handler's state does not depend on it.
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void dispatchMessage(Message paramMessage)
  {
    // Overriding dispatchMessage skips the normal routing, so a posted Runnable's own run() is not
    // called; every message, whatever its content, triggers this start instead.
    loadingDialog.loadingAnimation.start();
  }
}
