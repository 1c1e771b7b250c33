/*
 * Holds the reader's display, paging and text-to-speech preferences in memory and mirrors each one
 * to a key in QDConfig. The constructor sets defaults, and loadSettings overwrites the fields from
 * the stored values, falling back to those defaults or to literals. Until loadSettings runs, the
 * getters return the constructor values, and the string fields with no default stay null. Each
 * setter updates its field and persists it through saveSetting; the brightness mode lives in
 * ReadModeSettings, and firstPay is kept in memory only. Several pairs of methods simply forward
 * to one another.
 */
package com.jaltelio.QDReader.components.setting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

import java.util.Map;

public class QDReaderUserSetting
{

  /**
   * Created under the class lock by getInstance.
   */
  private static QDReaderUserSetting instance;
  private int autoScroll;
  private boolean autoDownloadNextChapter;
  /**
   * An empty value means unset, and getBig5Setting then chooses by locale.
   */
  private String big5;
  private int brightness;
  private int backColor;
  private int backImage;
  private int fontSize;
  private int fontColor;
  private String backColorChangePos;
  private String backImagePath;
  /**
   * The store that every setting is read from and written to; saveSetting reacquires it if it is
   * null.
   */
  private QDConfig config;
  private String colorChangePos;
  private int pageSwitch;
  private int readAdShowCounts;
  private int screenOrientation;
  private int systemBrightness;
  private int wakeLock;
  private int fullScreen;
  private int volumeKeyPage;
  private int lineHeight;
  private int readPadding;
  /**
   * Read together with fontName by checkPraiseState and isPraiseRequired, which treat "", "-2" and
   * values starting with "-3" specially.
   */
  private String font;
  private String fontName;
  private int showHelpReader;
  private int firstSwitchPage;
  private int praiseState;
  private int readTextNoImage;
  private int directoryDesc;
  private int engineViewHeight;
  private int engineViewWidth;
  private int showInteractionHelp;
  private int ttsSpeed;
  private int ttsUpdateTipShow;
  private int ttsType;
  private String ttsVoicer;
  private String ttsLowerVersion;
  /**
   * Starts true and is never read from or written to the store.
   */
  private boolean firstPay;
  private String popMenu;

  private QDReaderUserSetting()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
    // These values are the fallbacks that loadSettings uses for several keys. fontSize is in dp
    // here, and loadSettings converts the same dp default to px.
    fontSize = 18;
    brightness = 5;
    systemBrightness = 1;
    backColor = -24955;
    backImage = 1;
    pageSwitch = 2;
    autoScroll = 50;
    wakeLock = 2;
    fullScreen = 1;
    volumeKeyPage = 1;
    lineHeight = 3;
    readPadding = 2;
    firstSwitchPage = -1;
    readTextNoImage = 1;
    ttsSpeed = 50;
    ttsType = 0;
    ttsUpdateTipShow = 0;
    ttsVoicer = "xiaoyan";
    ttsLowerVersion = "0";
    firstPay = true;
    config = QDConfig.getInstance();
  }

  public static synchronized QDReaderUserSetting getInstance()
  {
    if (instance == null)
    {
      instance = new QDReaderUserSetting();
    }
    return instance;
  }

  // Resets inconsistent font settings; returns true only for a "-3" font
  public boolean checkPraiseState()
  {
    boolean flag = false;
    String s = getFont();
    // An empty font clears the name, and a font with no name is cleared. "-2" clears both, and any
    // font other than a "-3" prefix also clears both. For example, font "abc" with name "X" is
    // cleared and the method returns false, while font "-3a" with name "X" is kept and the method
    // returns true.
    if (TextUtils.isEmpty(s))
    {
      setFontName("");
    } else
    if (TextUtils.isEmpty(getFontName()))
    {
      setFont("");
    } else
    if (s.equals("-2"))
    {
      setFont("");
      setFontName("");
    } else
    if (s.startsWith("-3"))
    {
      flag = true;
    } else
    {
      setFont("");
      setFontName("");
    }
    return flag;
  }

  public int getAutoScroll()
  {
    return autoScroll;
  }

  public String getBackColorChangePos()
  {
    return backColorChangePos;
  }

  public String getBackImagePath()
  {
    return backImagePath;
  }

  /**
   * A stored value wins. Otherwise the result is "1" when the locale code is "tw" and "0" for any
   * other locale.
   */
  public String getBig5Setting()
  {
    if (!TextUtils.isEmpty(big5))
    {
      return big5;
    }
    if (DensityUtil.getLocaleCode().equals("tw"))
    {
      return "1";
    } else
    {
      return "0";
    }
  }

  public int getBackColor()
  {
    return backColor;
  }

  public int getBackImage()
  {
    return backImage;
  }

  public int getBrightness()
  {
    return brightness;
  }

  /**
   * The mode is kept by ReadModeSettings, not in a field here.
   */
  public int getBrightnessMode()
  {
    return ReadModeSettings.getMode();
  }

  public String getColorChangePos()
  {
    return colorChangePos;
  }

  public int getEngineViewHeight()
  {
    return engineViewHeight;
  }

  public int getEngineViewWidth()
  {
    return engineViewWidth;
  }

  public String getFont()
  {
    return font;
  }

  public String getFontName()
  {
    return fontName;
  }

  public int getFontColor()
  {
    return fontColor;
  }

  /**
   * Reads the store directly, with a default of 0. This differs from getFontColor, which returns
   * the cached field loaded with a parsed-color default.
   */
  public int getFontColorSetting()
  {
    return Integer.valueOf(config.GetSetting("SettingFontColor", "0")).intValue();
  }

  public int getFontSize()
  {
    return fontSize;
  }

  public int getFullScreen()
  {
    return fullScreen;
  }

  public int getLineHeight()
  {
    return lineHeight;
  }

  public int getPageSwitch()
  {
    return pageSwitch;
  }

  public int getReadPadding()
  {
    return readPadding;
  }

  public Map<String, String> getSettingMap()
  {
    return config.getAllSettings();
  }

  public int getShowHelpReader()
  {
    return showHelpReader;
  }

  public int getReadTextNoImage()
  {
    return readTextNoImage;
  }

  public int getScreenOrientation()
  {
    return screenOrientation;
  }

  public int getSystemBrightness()
  {
    return systemBrightness;
  }

  public String getTtsLowerVersion()
  {
    return ttsLowerVersion;
  }

  public int getTtsSpeed()
  {
    return ttsSpeed;
  }

  public String getTtsVoicer()
  {
    return ttsVoicer;
  }

  public int getVolumeKeyPage()
  {
    return volumeKeyPage;
  }

  public int getWakeLock()
  {
    return wakeLock;
  }

  public boolean isAutoDownloadNextChapter()
  {
    return autoDownloadNextChapter;
  }

  public boolean isFirstPay()
  {
    return firstPay;
  }

  /**
   * True for a null or empty font, for "-2", and for anything starting with "-3". For example,
   * "-3x" gives true and "abc" gives false.
   */
  public boolean isPraiseRequired()
  {
    String s = getFont();
    return TextUtils.isEmpty(s) || "-2".equals(s) || s.startsWith("-3");
  }

  public void loadSettings()
  {
    // The fallback is the parsed color's int written as a decimal string, so the stored and
    // default values parse the same way.
    fontColor = Integer.valueOf(config.GetSetting("SettingFontColor", String.valueOf(Color.parseColor("#4a351a")))).intValue();
    // These keys fall back to the current field values. Calling loadSettings again therefore keeps
    // in-memory values for keys that are missing, while the keys below fall back to fixed
    // literals.
    backColor = Integer.valueOf(config.GetSetting("SettingBackColor", String.valueOf(backColor))).intValue();
    brightness = Integer.valueOf(config.GetSetting("SettingBrightness", String.valueOf(brightness))).intValue();
    systemBrightness = Integer.valueOf(config.GetSetting("SettingSystemBrightness", String.valueOf(systemBrightness))).intValue();
    backImage = Integer.valueOf(config.GetSetting("SettingBackImage", "1")).intValue();
    int i;
    // The default size is 22 dp on large screens and 18 dp otherwise. It is converted
    // to px, and a stored value is taken as px without conversion.
    if (AppConfig.isLargeScreen(ApplicationContext.getInstance()))
    {
      i = 22;
    } else
    {
      i = 18;
    }
    fontSize = Integer.valueOf(config.GetSetting("SettingFontSize", String.valueOf(DensityUtil.dip2px((Context) ApplicationContext.getInstance(), (float) i)))).intValue();
    lineHeight = Integer.valueOf(config.GetSetting("SettingLineHeight", String.valueOf(lineHeight))).intValue();
    pageSwitch = Integer.valueOf(config.GetSetting("SettingPageSwitch", String.valueOf(pageSwitch))).intValue();
    autoScroll = Integer.valueOf(config.GetSetting("SettingAutoScroll", String.valueOf(autoScroll))).intValue();
    big5 = config.GetSetting("SettingBig5", "");
    screenOrientation = Integer.valueOf(config.GetSetting("SettingScreenOrientation", "1")).intValue();
    fullScreen = Integer.valueOf(config.GetSetting("SettingFullScreen", "1")).intValue();
    backImagePath = config.GetSetting("SettingBackImagePath", "");
    volumeKeyPage = Integer.valueOf(config.GetSetting("SettingVolumeKeyPage", "1")).intValue();
    // Only "1", compared without case, enables this; any other stored text gives false.
    autoDownloadNextChapter = config.GetSetting("SettingAutoDownloadNextChapter", "0").equalsIgnoreCase("1");
    colorChangePos = config.GetSetting("SettingColorChangePos", "");
    backColorChangePos = config.GetSetting("SettingBackColorChangePos", "");
    readAdShowCounts = Integer.valueOf(config.GetSetting("SettingReadAdShowCounts", "0")).intValue();
    wakeLock = Integer.valueOf(config.GetSetting("SettingWakeLock", "2")).intValue();
    ttsSpeed = Integer.valueOf(config.GetSetting("SettingTTSSpeed", "50")).intValue();
    // Falls back to the field, which is "xiaoyan" until a voicer has been set.
    ttsVoicer = config.GetSetting("SettingTTSVoicer", ttsVoicer);
    ttsLowerVersion = config.GetSetting("SettingTTSLowerVersion", "0");
    ttsType = Integer.valueOf(config.GetSetting("SettingTTSType", "0")).intValue();
    ttsUpdateTipShow = Integer.valueOf(config.GetSetting("SettingTTSUpdateTipShow", "0")).intValue();
    popMenu = config.GetSetting("SettingPopMenu", "");
    readPadding = Integer.valueOf(config.GetSetting("SettingReadPadding", "2")).intValue();
    font = config.GetSetting("SettingFont", "");
    fontName = config.GetSetting("SettingFontName", "");
    showInteractionHelp = Integer.valueOf(config.GetSetting("SettingShowInteractionHelp", "0")).intValue();
    showHelpReader = Integer.valueOf(config.GetSetting("ShowHelpReader", "0")).intValue();
    firstSwitchPage = Integer.valueOf(config.GetSetting("SettingFirstSwitchPage", "-1")).intValue();
    praiseState = Integer.valueOf(config.GetSetting("SettingIsPraise", "0")).intValue();
    readTextNoImage = Integer.valueOf(config.GetSetting("SettingReadTextNoImage", "1")).intValue();
    directoryDesc = Integer.valueOf(config.GetSetting("IsDirectoryDesc", "0")).intValue();
    engineViewHeight = Integer.valueOf(config.GetSetting("SettingReaderEngineViewHeight", "0")).intValue();
    engineViewWidth = Integer.valueOf(config.GetSetting("SettingReaderEngineViewWidth", "0")).intValue();
  }

  /**
   * Writes straight to the store without touching any field; the typed setters call this after
   * updating their field.
   */
  public void saveSetting(String key, String value)
  {
    if (config == null)
    {
      config = QDConfig.getInstance();
    }
    config.SetSetting(key, value);
  }

  /**
   * Stored as "1" or "0", which matches the test loadSettings applies.
   */
  public void setAutoDownloadNextChapter(boolean enabled)
  {
    autoDownloadNextChapter = enabled;
    String key = "SettingAutoDownloadNextChapter";
    String value;
    if (enabled)
    {
      value = "1";
    } else
    {
      value = "0";
    }
    saveSetting(key, value);
  }

  public void setAutoScroll(int value)
  {
    autoScroll = value;
    saveSetting("SettingAutoScroll", String.valueOf(value));
  }

  public void setBackColor(int value)
  {
    backColor = value;
    saveSetting("SettingBackColor", String.valueOf(value));
  }

  /**
   * String.valueOf turns a null value into the text "null", which loadSettings later reads back as
   * a non-empty value.
   */
  public void setBackColorChangePos(String value)
  {
    backColorChangePos = value;
    saveSetting("SettingBackColorChangePos", String.valueOf(value));
  }

  public void setBackImage(int value)
  {
    backImage = value;
    saveSetting("SettingBackImage", String.valueOf(value));
  }

  public void setBackImagePath(String value)
  {
    backImagePath = value;
    saveSetting("SettingBackImagePath", String.valueOf(value));
  }

  public void setBig5(String value)
  {
    big5 = value;
    saveSetting("SettingBig5", String.valueOf(value));
  }

  public void setBrightness(int value)
  {
    brightness = value;
    saveSetting("SettingBrightness", String.valueOf(value));
  }

  public void setBrightnessMode(int value)
  {
    ReadModeSettings.setMode(value);
  }

  public void setColorChangePos(String value)
  {
    colorChangePos = value;
    saveSetting("SettingColorChangePos", String.valueOf(value));
  }

  public void setEngineViewHeight(int value)
  {
    engineViewHeight = value;
    saveSetting("SettingReaderEngineViewHeight", String.valueOf(value));
  }

  public void setEngineViewWidth(int value)
  {
    engineViewWidth = value;
    saveSetting("SettingReaderEngineViewWidth", String.valueOf(value));
  }

  /**
   * Saved as given, with no String.valueOf; checkPraiseState calls this with "" to clear the font.
   */
  public void setFont(String value)
  {
    font = value;
    saveSetting("SettingFont", value);
  }

  public void setFontName(String value)
  {
    fontName = value;
    saveSetting("SettingFontName", value);
  }

  public void setFontColor(int value)
  {
    fontColor = value;
    saveSetting("SettingFontColor", String.valueOf(value));
  }

  public void setFontSize(int value)
  {
    fontSize = value;
    saveSetting("SettingFontSize", String.valueOf(value));
  }

  public void setFullScreen(int value)
  {
    fullScreen = value;
    saveSetting("SettingFullScreen", String.valueOf(value));
  }

  public void setLineHeight(int value)
  {
    lineHeight = value;
    saveSetting("SettingLineHeight", String.valueOf(value));
  }

  public void setPageSwitch(int value)
  {
    pageSwitch = value;
    saveSetting("SettingPageSwitch", String.valueOf(value));
  }

  public void setReadPadding(int value)
  {
    readPadding = value;
    saveSetting("SettingReadPadding", String.valueOf(value));
  }

  public void setShowHelpReader(int value)
  {
    showHelpReader = value;
    saveSetting("ShowHelpReader", String.valueOf(value));
  }

  public void setReadTextNoImage(int value)
  {
    readTextNoImage = value;
    saveSetting("SettingReadTextNoImage", String.valueOf(value));
  }

  public void setScreenOrientation(int value)
  {
    screenOrientation = value;
    saveSetting("SettingScreenOrientation", String.valueOf(value));
  }

  /**
   * Changes only the in-memory flag, so the value lasts only as long as this instance.
   */
  public void setSettingIsFirstPay(boolean flag)
  {
    firstPay = flag;
  }

  public void setSystemBrightness(int value)
  {
    systemBrightness = value;
    saveSetting("SettingSystemBrightness", String.valueOf(value));
  }

  public void setTtsLowerVersion(String value)
  {
    ttsLowerVersion = value;
    saveSetting("SettingTTSLowerVersion", value);
  }

  public void setTtsSpeed(int value)
  {
    ttsSpeed = value;
    saveSetting("SettingTTSSpeed", String.valueOf(value));
  }

  public void setTtsType(int value)
  {
    ttsType = value;
    saveSetting("SettingTTSType", String.valueOf(value));
  }

  public void setTtsVoicer(String value)
  {
    ttsVoicer = value;
    saveSetting("SettingTTSVoicer", value);
  }

  public void setVolumeKeyPage(int value)
  {
    volumeKeyPage = value;
    saveSetting("SettingVolumeKeyPage", String.valueOf(value));
  }

  public void setWakeLock(int value)
  {
    wakeLock = value;
    saveSetting("SettingWakeLock", String.valueOf(value));
  }
  /**
   * Buying the next chapter on its own is the auto download of the next chapter.
   */
  public boolean isAutoBuy()
  {
    return isAutoDownloadNextChapter();
  }

  public void setAutoBuy(boolean flag)
  {
    setAutoDownloadNextChapter(flag);
  }

  /**
   * Only 1 enables; for example, 2 or 0 gives false.
   */
  public void setIsAutoDownloadNextChapter(int value)
  {
    setAutoDownloadNextChapter(value == 1);
  }

  /**
   * "1" when the text shows in traditional characters (getBig5Setting).
   */
  public String getTextLanguage()
  {
    return getBig5Setting();
  }

  public boolean isLanguageConvertEnabled()
  {
    return "1".equals(getBig5Setting());
  }

  /**
   * Stored as "1" or "0", so getBig5Setting stops using the locale once this has been called.
   */
  public void setBig5Setting(boolean enabled)
  {
    setBig5(enabled ? "1" : "0");
  }

  /**
   * Returns the ReadModeSettings mode, the same value as getBrightnessMode.
   */
  public int getNightMode()
  {
    return getBrightnessMode();
  }

  public int getBackgroundTheme()
  {
    return getBackImage();
  }

  public void setBackgroundTheme(int value)
  {
    setBackImage(value);
  }

  /**
   * Returns backImage, the same value as getBackgroundTheme.
   */
  public int getBackgroundIndex()
  {
    return getBackImage();
  }

  public int getBackgroundColor()
  {
    return getBackColor();
  }

  public int getScreenOffSetting()
  {
    return getWakeLock();
  }

  public int getHitAreaHelpShown()
  {
    return getShowHelpReader();
  }

  public void setHitAreaHelpShown(int value)
  {
    setShowHelpReader(value);
  }

  public int getStatusBarMode()
  {
    return getFullScreen();
  }

  /**
   * Light mode 0 leaves the system brightness for the reader's own.
   */
  public void setLightMode(int value)
  {
    setSystemBrightness(value);
  }

  public int getPageMode()
  {
    return getPageSwitch();
  }

  /**
   * Returns the in-memory firstPay flag, which is true unless setSettingIsFirstPay has changed it.
   */
  public boolean isFirstPayUser()
  {
    return isFirstPay();
  }
}
