/*
 * Keeps the server-sent app configuration in memory as the "Data" object of a cached JSON file,
 * and answers typed lookups on it for ads, plugins, outside-app keys, red-packet URLs and feature
 * flags. The single instance loads the cache in its constructor, so the getters work before any
 * network call. Most getters fall back to null, "", 0 or false when there is no config or no key.
 * requestConfig stores the listener and starts a QDHttp fetch with a CloudConfigCallback. On
 * success that callback writes the body to the same file, calls loadCache, and then reads
 * getClientHotFixUrl, getFeedbackType, getHongBaoOnOff and syncCheckIn, so the listener is the
 * state the two classes share.
 */
package com.jaltelio.QDReader.components.setting;

import android.content.Context;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.RequestThrottle;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.text.AppInstallHelper;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudConfig
{
  /**
   * Created lazily by getInstance; every caller shares this one object and its loaded data.
   */
  private static CloudConfig instance;
  /**
   * The "Data" object of the cached file. It stays null until a cache file parses, and every
   * getter tests it before use except getClientLocalNotifyArray.
   */
  JSONObject data;
  /**
   * Set by requestConfig and read by CloudConfigCallback to report whether a fetch was applied; it
   * may be null, and each report checks for that.
   */
  SettingCallback listener;
  int status;
  String test;

  private CloudConfig()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
    status = 1;
    test = null;
    // Loading here means the first getInstance already exposes the config from the last successful
    // fetch, before requestConfig runs.
    loadCache();
  }

  public static CloudConfig getInstance()
  {
    if (instance == null)
    {
      instance = new CloudConfig();
    }
    return instance;
  }

  public JSONArray getAdArray()
  {
    if (data != null && data.has("AD"))
    {
      return data.optJSONArray("AD");
    } else
    {
      return null;
    }
  }

  /**
   * Scans AD in order and returns the first entry whose PositionMark equals positionMark exactly.
   * For example, with [{PositionMark:"a"},{PositionMark:"b"}] and "b" it returns the second entry;
   * a null mark, a missing array or no match gives null.
   */
  public JSONObject getAdByPosition(String positionMark)
  {
    if (positionMark != null)
    {
      JSONArray jsonarray = getAdArray();
      if (jsonarray != null && jsonarray.length() > 0)
      {
        for (int i = 0; i < jsonarray.length(); i++)
        {
          JSONObject jsonobject = jsonarray.optJSONObject(i);
          if (positionMark.equals(jsonobject.optString("PositionMark")))
          {
            return jsonobject;
          }
        }
      }
    }
    return null;
  }

  public JSONObject getAcsSelfLoginInfo()
  {
    if (data != null && data.has("AcsSelfLoginInfo"))
    {
      return data.optJSONObject("AcsSelfLoginInfo");
    } else
    {
      return null;
    }
  }

  /**
   * Returns null when there is no config, no CloudSetting object or no such key. A CloudSetting that
   * is not an object raises JSONException, which is logged, and the result is still null.
   */
  public String getCloudSetting(String key)
  {
    String value = null;
    try
    {
      if (data != null && data.has("CloudSetting"))
      {
        JSONObject jsonobject = data.getJSONObject("CloudSetting");
        if (jsonobject != null && jsonobject.has(key))
        {
          value = jsonobject.getString(key);
        }
      }
    }
    catch (JSONException jsonexception)
    {
      QDLog.exception(jsonexception);
    }
    return value;
  }

  /**
   * Ids match case-insensitively, so "ABC" finds an entry with Id "abc", and the first match wins.
   * If ClientPlugin is not an array or an element is not an object, the JSONException is logged
   * and null is returned.
   */
  public JSONObject getClientPlugin(String pluginId)
  {
    JSONObject jsonobject;
    try
    {
      if (data != null && data.has("ClientPlugin"))
      {
        JSONArray jsonarray = data.getJSONArray("ClientPlugin");
        for (int i = 0; i < jsonarray.length(); i++)
        {
          jsonobject = jsonarray.getJSONObject(i);
          if (pluginId.equalsIgnoreCase(jsonobject.optString("Id")))
          {
            return jsonobject;
          }
        }

      }
    }
    catch (JSONException jsonexception)
    {
      QDLog.exception(jsonexception);
      return null;
    }
    return null;
  }

  /**
   * optString gives "" when the key is absent, so null means only that no config is loaded. The
   * callback passes this value to HotFixHelper.update after each successful fetch.
   */
  public String getClientHotFixUrl()
  {
    if (data != null)
    {
      return data.optString("ClientHotFixUrl");
    } else
    {
      return null;
    }
  }

  /**
   * There is no null test on data here: with no config loaded the call throws, and the catch logs
   * the exception and returns null.
   */
  public JSONArray getClientLocalNotifyArray()
  {
    JSONArray notifyArray;
    try
    {
      notifyArray = data.optJSONArray("ClientLocalNotify");
    }
    catch (Exception exception)
    {
      QDLog.exception(exception);
      return null;
    }
    return notifyArray;
  }

  /**
   * Always returns an AppItem, whose fields stay null when no entry matches. The loop does not
   * stop at a match, so if two entries share the Key, the later entry's values are the ones kept.
   * An empty or missing entry Key never matches.
   */
  public AppItem getExternalAppConfig(String key)
  {
    AppItem appitem = new AppItem();
    try
    {
      if (data != null && data.has("App"))
      {
        JSONArray jsonarray = data.optJSONArray("App");
        for (int i = 0; i < jsonarray.length(); i++)
        {
          JSONObject jsonobject = jsonarray.optJSONObject(i);
          String itemKey;
          if (jsonobject == null)
          {
            itemKey = null;
          } else
          {
            itemKey = jsonobject.optString("Key");
          }
          if (!TextUtils.isEmpty(itemKey) && itemKey.equals(key))
          {
            appitem.AppId = jsonobject.optString("AppId");
            appitem.AppKey = jsonobject.optString("AppKey");
            appitem.AppSecret = jsonobject.optString("AppSecret");
            appitem.Key = itemKey;
          }
        }
      }
    }
    catch (Exception exception)
    {
      QDLog.exception(exception);
    }
    return appitem;
  }

  /**
   * Returns only the first element of the Task array; an empty array or a missing one gives null.
   */
  public JSONObject getFirstTask()
  {
    if (data != null && data.has("Task"))
    {
      JSONArray jsonarray = data.optJSONArray("Task");
      if (jsonarray != null && jsonarray.length() > 0)
      {
        return jsonarray.optJSONObject(0);
      }
    }
    return null;
  }

  public String getFirstRechargeText()
  {
    if (data != null)
    {
      return data.optString("FirstRechargeText");
    } else
    {
      return "";
    }
  }

  /**
   * Reads Net.Feedback, defaulting to 0. The callback stores this number as the SettingHttpLogType
   * setting.
   */
  final int getFeedbackType()
  {
    Object obj = data;
    int i = 0;
    if (obj != null)
    {
      obj = data.optJSONObject("Net");
      i = 0;
      if (obj != null)
      {
        i = ((JSONObject) (obj)).optInt("Feedback", 0);
      }
    }
    return i;
  }

  /**
   * With no config this returns "", but with no HongBao object or no such key it returns null.
   * getHongBaoDetailUrl folds both cases into null.
   */
  public String getHongBaoDetailActionUrl()
  {
    if (data == null)
    {
      return "";
    }
    JSONObject jsonobject = data.optJSONObject("HongBao");
    if (jsonobject != null)
    {
      return jsonobject.optString("HongBaoDetailActionUrlHttp", null);
    } else
    {
      return null;
    }
  }

  public String getHongBaoHelpActionUrl()
  {
    if (data == null)
    {
      return "";
    }
    JSONObject jsonobject = data.optJSONObject("HongBao");
    if (jsonobject != null)
    {
      return jsonobject.optString("HongBaoHelpActionUrl", null);
    } else
    {
      return null;
    }
  }

  /**
   * Defaults to 0. The callback stores this value as SettingHasHongBao after each fetch.
   */
  final int getHongBaoOnOff()
  {
    if (data != null)
    {
      return data.optInt("HongBaoOnOff", 0);
    } else
    {
      return 0;
    }
  }

  public String getHongBaoResultActionUrl()
  {
    if (data == null)
    {
      return "";
    }
    JSONObject jsonobject = data.optJSONObject("HongBao");
    if (jsonobject != null)
    {
      return jsonobject.optString("HongBaoResultActionUrlHttp", null);
    } else
    {
      return null;
    }
  }

  /**
   * Works like getCloudSetting, but on the HongBao object: if HongBao is not an object, the
   * exception is logged and the result is null.
   */
  public String getHongBaoSetting(String key)
  {
    String value = null;
    try
    {
      if (data != null && data.has("HongBao"))
      {
        JSONObject jsonobject = data.getJSONObject("HongBao");
        if (jsonobject != null && jsonobject.has(key))
        {
          value = jsonobject.getString(key);
        }
      }
    }
    catch (JSONException jsonexception)
    {
      QDLog.exception(jsonexception);
    }
    return value;
  }

  public JSONObject getActivityIcon()
  {
    if (data != null)
    {
      return data.optJSONObject("ActivityIcon");
    } else
    {
      return null;
    }
  }

  public String getMySendHongBaoUrl()
  {
    if (data == null)
    {
      return "";
    }
    JSONObject jsonobject = data.optJSONObject("HongBao");
    if (jsonobject != null)
    {
      return jsonobject.optString("MySendHongBaoUrl", null);
    } else
    {
      return null;
    }
  }

  /**
   * Only the presence of a CloudSetting object is checked; the URL itself is read from the
   * top-level NoviceGuideUrl, and is "" when that key is absent.
   */
  public String getNoviceGuideUrl()
  {
    if (data != null && data.optJSONObject("CloudSetting") != null)
    {
      return data.optString("NoviceGuideUrl");
    } else
    {
      return null;
    }
  }

  /**
   * Returns Net.Urls, or null when the config, Net or Urls is missing.
   */
  public JSONObject getNetUrls()
  {
    JSONObject jsonobject;
    jsonobject = null;
    if (data == null)
    {
      return jsonobject;
    }
    JSONObject netJson = data.optJSONObject("Net");
    jsonobject = null;
    if (netJson != null)
    {
      return netJson.optJSONObject("Urls");
    }
    return jsonobject;
  }

  public JSONArray getSplashScreenArray()
  {
    if (data != null && data.has("SplashScreen"))
    {
      return data.optJSONArray("SplashScreen");
    } else
    {
      return null;
    }
  }

  /**
   * True only when the key exists and its value reads as exactly 1. A value of 2, or a non-numeric
   * value (which optInt reads as 0), gives false.
   */
  public boolean isComplimentaryActive()
  {
    boolean flag = true;
    int i;
    if (data == null || !data.has("ComplimentaryActive_Enable_New"))
    {
      flag = false;
    } else
    if ((i = data.optInt("ComplimentaryActive_Enable_New")) == 0 || i != 1)
    {
      return false;
    }
    return flag;
  }

  /**
   * Returns false whatever the config holds.
   */
  public boolean isFeatureEnabled()
  {
    return false;
  }

  /**
   * True only when FirstRechargeSign reads as 1; with no config, or with the key missing, the
   * result is false.
   */
  public boolean isFirstRechargeSigned()
  {
    boolean flag = true;
    if (data != null)
    {
      data.optInt("FirstRechargeSign");
      if (data.optInt("FirstRechargeSign") != 1)
      {
        flag = false;
      }
    } else
    {
      flag = false;
    }
    return flag;
  }

  /**
   * flag1 records that no config is loaded, and that case returns false. Otherwise the result is
   * true only when the EnablePloyList entry read below equals 1; a missing EnablePloyList also
   * gives false.
   */
  public boolean isFreeReadDayPloyEnabled()
  {
    boolean flag = false;
    boolean flag1;
    if (data == null)
    {
      flag1 = true;
    } else
    {
      JSONObject jsonobject = data.optJSONObject("EnablePloyList");
      flag1 = false;
      if (jsonobject != null)
      {
        int i = jsonobject.optInt("FreeReadDayPloy20160108", 0);
        boolean flag2 = false;
        if (i == 1)
        {
          flag2 = true;
        }
        flag = flag2;
      }
    }
    if (flag1)
    {
      return false;
    } else
    {
      return flag;
    }
  }

  /**
   * With a config loaded, XGServiceEnable (default 1) is read and copied into SettingXGPushEnable.
   * With no config, that last stored copy is used, defaulting to "1", so push stays enabled until
   * a config turns it off.
   */
  public boolean isXgPushEnabled()
  {
    boolean flag = true;
    int i;
    if (data == null)
    {
      i = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingXGPushEnable", "1"));
    } else
    {
      i = data.optInt("XGServiceEnable", 1);
      QDConfig.getInstance().SetSetting("SettingXGPushEnable", String.valueOf(i));
    }
    if (i != 1)
    {
      flag = false;
    }
    return flag;
  }

  /**
   * If the file is missing or fails to parse, data keeps its previous value, and a parse failure
   * is logged. A file that parses but has no Data object sets data to null. The callback calls
   * this right after writing a new file.
   */
  final void loadCache()
  {
    File file = new File(StoragePaths.getConfFile());
    if (file.exists())
    {
      String configText = AssetReader.readText(file);
      try
      {
        data = new JSONObject(configText).optJSONObject("Data");
      }
      catch (Exception exception)
      {
        QDLog.exception(exception);
      }
    }
  }

  /**
   * The result comes later, through CloudConfigCallback, unless the throttle blocks the fetch. For
   * example, with a stored version "0" and a current version of 120, 120 is saved and a fetch is
   * made whatever the throttle says. When the throttle blocks a fetch and there is no listener,
   * nothing happens.
   */
  public void requestConfig(Context context, SettingCallback settingcallback)
  {
    listener = settingcallback;
    int savedVersion = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingVersionCode", "0")).intValue();
    int currentVersion = AppInstallHelper.getVersionCode(context);
    if (savedVersion == currentVersion)
    {
      // Same app version: only refetch when the throttle allows it
      if (!RequestThrottle.shouldRequestConf())
      {
        if (listener != null)
        {
          listener.onResult(false);
          return;
        }
      } else
      {
        QDHttp qdhttp = new QDHttp();
        qdhttp.request(context, Urls.getCloudConfigUrl(), null, new CloudConfigCallback(this));
        return;
      }
    } else
    {
      QDConfig.getInstance().SetSetting("SettingVersionCode", String.valueOf(currentVersion));
      QDHttp qdhttp1 = new QDHttp();
      qdhttp1.request(context, Urls.getCloudConfigUrl(), null, new CloudConfigCallback(this));
      return;
    }
  }

  /**
   * Passes IsCheckIn to CheckInManager as a string, which is "" when the key is absent. The
   * callback calls this last, after the reload.
   */
  final void syncCheckIn()
  {
    if (data != null)
    {
      CheckInManager.getInstance().setTodayCheckIn(data.optString("IsCheckIn"));
    }
  }
  /**
   * The config's template for the red packets the user sent, or null when there is none; the
   * two below likewise, so Urls falls back to its built-in address.
   */
  public String getHongbaoAppSendUrl()
  {
    String url = getMySendHongBaoUrl();
    // With no config, getMySendHongBaoUrl gives "", and without HongBao it gives null; both come
    // out here as null.
    return TextUtils.isEmpty(url) ? null : url;
  }

  public String getHongBaoResultUrl()
  {
    String url = getHongBaoResultActionUrl();
    return TextUtils.isEmpty(url) ? null : url;
  }

  public String getHongBaoDetailUrl()
  {
    String url = getHongBaoDetailActionUrl();
    return TextUtils.isEmpty(url) ? null : url;
  }

  public JSONArray getLocalNotifyList()
  {
    return getClientLocalNotifyArray();
  }

  /**
   * The reading award is the free-read-day promotion.
   */
  public boolean isReadAwardEnabled()
  {
    return isFreeReadDayPloyEnabled();
  }

  /**
   * The gift package is the complimentary chapters.
   */
  public boolean isLibaoEnabled()
  {
    return isComplimentaryActive();
  }

  /**
   * Same result as getFirstTask: the first Task element, or null.
   */
  public JSONObject getNewUserTask()
  {
    return getFirstTask();
  }

  /**
   * True only when FirstRechargeSign is 1.
   */
  public boolean isFirstPayEnabled()
  {
    return isFirstRechargeSigned();
  }

  public String getFirstPayText()
  {
    return getFirstRechargeText();
  }

  /**
   * An outside app's keys as the cloud config's App[] gives them.
   */
  public class AppItem
  {
    /**
     * These four fields are filled only when an App entry's Key matches the requested key.
     */
    public String Key;
    public String AppId;
    public String AppKey;
    public String AppSecret;
  }
}
