/*
 * Passed by AppInitializer.initBackground to CloudConfig.requestConfig. When the result is true it
 * schedules reminder alarms through the owner's pushRemoteNotifies, and a false result does
 * nothing.
 */
package com.jaltelio.QDReader.other;

import com.jaltelio.QDReader.components.setting.SettingCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CloudConfigListener
  implements SettingCallback
{
  final AppInitializer owner;
  
  CloudConfigListener(AppInitializer paramAppInitializer)
  {
    this.owner = paramAppInitializer;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onResult(boolean paramBoolean)
  {
    if (paramBoolean) {
      this.owner.pushRemoteNotifies();
    }
  }
}
