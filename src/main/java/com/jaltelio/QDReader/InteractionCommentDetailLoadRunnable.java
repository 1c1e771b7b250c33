/*
 * Runnable that calls setStatusBarTranslucent(true) on InteractionCommentDetailActivity; the swipe
 * refresh listener makes the same call after resetting its paging fields.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionCommentDetailLoadRunnable implements Runnable {
  final InteractionCommentDetailActivity activity;

  InteractionCommentDetailLoadRunnable(InteractionCommentDetailActivity activity) {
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
