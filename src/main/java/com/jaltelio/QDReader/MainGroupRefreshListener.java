/*
 * Bridges RefreshCallback to MainGroupActivity: each onRefresh passes its flag to
 * updateProfileDot.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MainGroupRefreshListener
  implements RefreshCallback
{
  final MainGroupActivity activity;

  MainGroupRefreshListener(MainGroupActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onRefresh(boolean flag)
  {
    this.activity.updateProfileDot(flag);
  }
}
