/*
 * Connects the update dialog's listener interface to the about screen, so that the screen re-reads
 * its update status each time the install dialog appears. The activity is fixed when the callback
 * is constructed.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.UpdateDialogListener;

/**
 * Forwards onInstallDialogShown to AboutActivity.refreshUpdateStatus and keeps a strong reference to the
 * activity.
 */
class AboutActivityCallback
  implements UpdateDialogListener
{
  final AboutActivity activity;
  
  AboutActivityCallback(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
    // The AntiLazyLoad class is printed only when this flag is set.
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onInstallDialogShown()
  {
    this.activity.refreshUpdateStatus();
  }
}
