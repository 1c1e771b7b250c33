/*
 * LoginManager subclass registered by AppInitializer.initBackground; when login fails it logs the
 * user out through the initializer's application, clears the page cache and records "LoginFailed"
 * under SettingLoginOut, in that order.
 */
package com.jaltelio.QDReader.other;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.LoginManager;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;

class LoginFailTask
  extends LoginManager
{
  final AppInitializer initializer;
  
  LoginFailTask(AppInitializer paramAppInitializer)
  {
    this.initializer = paramAppInitializer;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  protected void onLoginFailed()
  {
    QDLoginManager.logout(this.initializer.application);
    PageCacheManager.getInstance().reset();
    QDConfig.getInstance().SetSetting("SettingLoginOut", "LoginFailed");
  }
}
