package com.jaltelio.QDReader.core.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;

/**
 * Facts about this install and device (version, screen, device id, channel) and the fixed ids the
 * app sends to its server, plus a few flags of the running process.
 */
public class AppConfig {
    /** The distribution channel this build is for. */
    private static final String CHANNEL = "1000";
    /** The app and area ids of the account calls (the area id also stands in the Urls). */
    private static final int APP_ID = 12;
    private static final int AREA_ID = 30;
    private static final String SOURCE = "android";
    private static final String REG_TYPE = "4";
    /** The key the server encrypts VIP chapters with; a placeholder. */
    private static final String SECRET_KEY = "YOUR_SECRET";

    private static AppConfig instance;

    private String versionName = "";
    private int versionCode;
    private boolean debuggable;
    private int screenWidth;
    private int screenHeight;
    private String imei;
    private String userAgent;
    private boolean mainProcess;
    private int loginType;
    private boolean hasNewMessage;
    private boolean hasUnreadMessage;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    private AppConfig() {
        Context context = getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            QDLog.exception(e);
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        debuggable = applicationInfo != null && (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public Context getContext() {
        return ApplicationContext.getInstance();
    }

    public static String getChannel() {
        return CHANNEL;
    }

    public String getChannelId() {
        return CHANNEL;
    }

    public String getSource() {
        return SOURCE;
    }

    public String getFromSource() {
        return SOURCE;
    }

    public String getRegisterSource() {
        return SOURCE;
    }

    public String getRegType() {
        return REG_TYPE;
    }

    public int getAppId() {
        return APP_ID;
    }

    public int getAreaId() {
        return AREA_ID;
    }

    public String getSecretKey() {
        return SECRET_KEY;
    }

    public boolean isDebug() {
        return debuggable;
    }

    public boolean isDebugBuild() {
        return debuggable;
    }

    /** Builds whose storage folder is named after the package (see StoragePaths). */
    public boolean isFullSingle() {
        return false;
    }

    public boolean isGooglePlayServerSide() {
        return "googleplay".equalsIgnoreCase(CHANNEL);
    }

    public boolean isLimitedShareMode() {
        return false;
    }

    public boolean isFestivalEntryEnabled() {
        return true;
    }

    /** WeChat login is left out when WeChat is not installed. */
    public boolean isWeixinHidden() {
        try {
            getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static boolean isAllPageFlipSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getAppVersion() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getBuildNumber() {
        return versionCode;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The telephony device id where the app may read it, else ANDROID_ID; "" when neither exists.
     */
    public synchronized String getImei() {
        if (imei == null) {
            String id = null;
            try {
                TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    id = tm.getDeviceId();
                }
            } catch (Exception e) {
                // no READ_PHONE_STATE permission: fall back to ANDROID_ID
            }
            if (TextUtils.isEmpty(id)) {
                id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (TextUtils.isEmpty(id)) {
                // not cached, so an id that appears later is still found
                return "";
            }
            imei = id;
        }
        return imei;
    }

    public String getDeviceId() {
        return getImei();
    }

    public static String getQimei() {
        return getInstance().getImei();
    }

    public String getClientTimeKey() {
        return getImei();
    }

    public long getUserId() {
        return QDUserManager.getInstance().getUserId();
    }

    public boolean isLoggedIn() {
        return QDUserManager.getInstance().isLoggedIn();
    }

    private DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    /** The width SplashActivity stored, else the display's. */
    public int getScreenWidth() {
        return screenWidth > 0 ? screenWidth : getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return screenHeight > 0 ? screenHeight : getDisplayMetrics().heightPixels;
    }

    /** The stored width, 0 when none was stored yet. */
    public int getCachedScreenWidth() {
        return screenWidth;
    }

    public int getCustomWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int width) {
        screenWidth = width;
    }

    public void setScreenHeight(int height) {
        screenHeight = height;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String agent) {
        userAgent = agent;
    }

    public String getUserAgentSuffix() {
        return " QDReader/" + versionName + "/" + versionCode + "/" + CHANNEL;
    }

    /**
     * The QDInfo header sent with every request: device id, version, screen, channel, system and
     * model, separated by "|".
     */
    public String getQDInfo() {
        return getImei() + "|" + versionName + "|" + getScreenWidth() + "|" + getScreenHeight() + "|" + CHANNEL
                + "|" + getOsVersion() + "|" + versionCode + "|" + getModel() + "|" + SOURCE;
    }

    public String getQdInfo() {
        return getQDInfo();
    }

    public String getQdHeader() {
        return getQDInfo();
    }

    public String getDeviceInfo() {
        return getBrand() + " " + getModel() + ", Android " + getOsVersion() + ", " + getScreenWidth() + "*"
                + getScreenHeight() + ", " + versionName + "(" + versionCode + "), " + CHANNEL + ", " + getImei();
    }

    public String getDownloadPath() {
        File dir = new File(StoragePaths.getRootDir() + "download/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + "/";
    }

    public boolean isMainProcess() {
        return mainProcess;
    }

    public void setMainProcess(boolean main) {
        mainProcess = main;
    }

    public int getLoginFrom() {
        return loginType;
    }

    public void setLoginType(int type) {
        loginType = type;
    }

    public void setHasNewMessage(boolean value) {
        hasNewMessage = value;
    }

    public void setHasUnreadMessage(boolean value) {
        hasUnreadMessage = value;
    }

    public boolean shouldShowProfileDot() {
        return hasNewMessage || hasUnreadMessage;
    }
}
