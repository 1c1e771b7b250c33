/*
 * Runnable that initOnStart hands to a new Thread, so AppInitializer.initBackground runs on that
 * thread instead of the one that called initOnStart.
 */
package com.jaltelio.QDReader.other;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InitTask
  implements Runnable
{
  final AppInitializer initializer;
  
  InitTask(AppInitializer paramAppInitializer)
  {
    this.initializer = paramAppInitializer;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    this.initializer.initBackground();
  }
}
