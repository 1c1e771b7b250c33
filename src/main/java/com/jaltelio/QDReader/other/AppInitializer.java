/*
 * Sets up application-wide services in two phases. initOnStart runs on the caller's thread and
 * chooses component or crash setup by process, then starts InitTask, whose thread runs
 * initBackground. The CloudConfigListener given to the config request calls pushRemoteNotifies
 * back to schedule alarms, and LoginFailTask holds this object to reach the application. Persisted
 * flags are QDConfig string settings.
 */
package com.jaltelio.QDReader.other;

import android.app.Application;

import com.jaltelio.QDReader.QDCrashHandleActivity;
import com.jaltelio.QDReader.SplashActivity;
import com.jaltelio.QDReader.components.ComponentManager;
import com.jaltelio.QDReader.components.QDCrashManager;
import com.jaltelio.QDReader.components.api.AppInfoUploader;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.sqlite.ReadTimeStatistic;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.CookieStore;
import com.jaltelio.QDReader.core.network.LoginManager;
import com.jaltelio.QDReader.core.stat.ChannelStats;
import com.jaltelio.QDReader.service.RemoteNotifyHelp;
import com.tencent.beacon.event.UserAction;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.util.ArrayList;

public class AppInitializer
{
  Application application;
  
  public AppInitializer(Application paramApplication)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.application = paramApplication;
  }
  
  public void initOnStart()
  {
    // Only the main process initializes ComponentManager; every other process instead registers
    // the crash and restart activities with QDCrashManager before calling its init.
    if (AppConfig.getInstance().isMainProcess())
    {
      ComponentManager.getInstance().init(this.application);
    }
    else
    {
      QDCrashManager.setCrashActivity(QDCrashHandleActivity.class);
      QDCrashManager.setRestartActivity(SplashActivity.class);
      QDCrashManager.init(this.application);
    }
    UserAction.initUserAction(this.application);
    UserAction.setUserID(String.valueOf(QDUserManager.getInstance().getUserId()));
    AppConfig.getInstance();
    try
    {
      AppConfig.getInstance().setUserAgent("Mozilla/mobile");
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
    // URL setup is told whether this is the main process, and it finishes before the background
    // thread starts, so loadCloudOverrides in initBackground runs after initUrls.
    Urls.initUrls(AppConfig.getInstance().isMainProcess());
    new Thread(new InitTask(this)).start();
  }
  
  final void initBackground()
  {
    Urls.loadCloudOverrides();
    UserAction.setChannelID(ChannelStats.toChannelId(AppConfig.getInstance().getChannelId()));
    AppConfig.getInstance().setMainProcess(true);
    CookieSyncManager.createInstance(this.application);
    CookieStore.getInstance().syncCookies();
    // The listener calls pushRemoteNotifies only when the request reports true, so alarms are
    // scheduled once the config answers, not here.
    CloudConfig.getInstance().requestConfig(this.application, new CloudConfigListener(this));
    checkUserSettingUpload();
    uploadPackageInfo();
    LoginManager.registerLoginFailTask(new LoginFailTask(this));
    QDReaderUserSetting.getInstance().loadSettings();
    ReadTimeStatistic.reportDailyStatistics(this.application);
  }
  
  final void pushRemoteNotifies()
  {
    // Six notification types are always scheduled; the two new-user reading types are added only
    // while SettingNewuserReadNotify is "0", which is also its default when unset.
    ArrayList localArrayList = new ArrayList();
    localArrayList.add(Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_CHECKIN.getType()));
    localArrayList.add(Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_LIMITFREE.getType()));
    localArrayList.add(Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_MISSBOOK.getType()));
    localArrayList.add(Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_READAWARD.getType()));
    localArrayList.add(Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_ADDCHECKAWARD.getType()));
    localArrayList.add(Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_NEWUSER_NO_CHECK_IN_SEVENTH.getType()));
    if (QDConfig.getInstance().GetSetting("SettingNewuserReadNotify", "0").equals("0"))
    {
      // Storing "2" before scheduling means the two reading reminders are added at most once;
      // later calls see a value other than "0" and skip them.
      QDConfig.getInstance().SetSetting("SettingNewuserReadNotify", "2");
      localArrayList.add(Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_NEWUSER_NO_READ_SEVENTH.getType()));
      localArrayList.add(Integer.valueOf(RemoteNotifyHelp.RemoteNotify.TYPE_NEWUSER_NO_READ_WEEK_REPEAT.getType()));
    }
    Integer[] arrayOfInteger = new Integer[localArrayList.size()];
    new RemoteNotifyHelp(this.application).initAlarms((Integer[])localArrayList.toArray(arrayOfInteger));
  }
  
  private void checkUserSettingUpload()
  {
    String str1 = QDConfig.getInstance().GetSetting("SettingInstallTime", null);
    long l = System.currentTimeMillis();
    // On the first run only the install time is stored, so no upload happens until a later run at
    // least seven days on.
    if (str1 == null)
    {
      QDConfig.getInstance().SetSetting("SettingInstallTime", String.valueOf(l));
      return;
    }
    // only once the app has been installed for at least seven days
    if (l - Long.valueOf(str1).longValue() >= 604800000L)
    {
      String str2 = QDConfig.getInstance().GetSetting("SettingLastUploadUserSettingTimeNew", null);
      if (str2 == null) {
        // With no stored upload time the settings are uploaded at once; nothing in this method
        // writes that time.
        AppInfoUploader.uploadUserSettings();
      } else if (System.currentTimeMillis() - Long.valueOf(str2).longValue() >= 2592000000L) {
        // at most once every thirty days
        AppInfoUploader.uploadUserSettings();
      }
    }
  }
  
  private void uploadPackageInfo()
  {
    // A 100 ms pause precedes the uploads; if it is interrupted, the interruption is logged and
    // the uploads still run.
    try
    {
      Thread.sleep(100L);
    }
    catch (InterruptedException localInterruptedException)
    {
      QDLog.exception(localInterruptedException);
    }
    try
    {
      AppInfoUploader.uploadDeviceInfo();
      String str = QDConfig.getInstance().GetSetting("IsAddPackageInfo", "");
      // Installed packages are uploaded whenever IsAddPackageInfo differs from the current version
      // code, e.g. stored "120" with version 121 uploads; with nothing stored, the default ""
      // never matches, so it always uploads.
      if (!str.equalsIgnoreCase(String.valueOf(AppConfig.getInstance().getVersionCode()))) {
        AppInfoUploader.uploadInstalledPackages();
      }
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
}
