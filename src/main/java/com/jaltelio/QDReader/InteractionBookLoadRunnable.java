/*
 * Runnable that calls setStatusBarTranslucent(true) on InteractionBookActivity;
 * InteractionRefreshListener makes the same call directly after resetting paging.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionBookLoadRunnable implements Runnable {
  final InteractionBookActivity activity;

  InteractionBookLoadRunnable(InteractionBookActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void run() {
    activity.setStatusBarTranslucent(true);
  }
}
