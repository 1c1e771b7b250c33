package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.DownloadProgressListener;

/**
 * Forwards onAboutAction to AboutActivity.refreshUpdateStatus and keeps a strong reference to the
 * activity.
 */
class AboutActivityCallback
  implements DownloadProgressListener
{
  final AboutActivity activity;
  
  AboutActivityCallback(AboutActivity paramAboutActivity)
  {
    this.activity = paramAboutActivity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onAboutAction()
  {
    this.activity.refreshUpdateStatus();
  }
}
