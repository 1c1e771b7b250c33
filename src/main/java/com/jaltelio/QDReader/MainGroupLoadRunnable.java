/*
 * Runnable that calls reportStatEvents on MainGroupActivity with an empty string, false, true and
 * a zero-length StatEvent array, so this call passes no StatEvent objects of its own.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;

class MainGroupLoadRunnable implements Runnable {
  final MainGroupActivity activity;

  MainGroupLoadRunnable(MainGroupActivity activity) {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void run() {
    activity.reportStatEvents("", false, true, new StatEvent[0]);
  }
}
