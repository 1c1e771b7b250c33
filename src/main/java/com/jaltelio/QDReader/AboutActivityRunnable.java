package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Posted after each tap on the version row: when the taps pause, the count starts over.
 */
class AboutActivityRunnable implements Runnable
{
  final AboutActivity activity;

  AboutActivityRunnable(AboutActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void run()
  {
    this.activity.clickCount = 0;
  }
}
