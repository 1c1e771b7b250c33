/*
 * Static holder for the SDK's identity: app credentials, page ids, and cached mid and qimei
 * values. Its builders fill the JCE request structs DeviceInfo, SDKInfo, HostAppInfo and ROMInfo
 * from Build, DeviceUtils, the package manager and PatchConfig, passing each field through
 * SdkHelper.defaultIfEmpty or intOrZero. initDeviceUtils initialises DeviceUtils once per process.
 * getOpenAppId, hasBugly and isJoinAppWall reload the settings map from SdkHelper.loadSettingsIni
 * on every call.
 */
package com.tencent.assistant.global;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.talmetec.device.common.util.MidProvider;
import com.talmetec.device.SdkHelper;
import com.tencent.assistant.debug.DebugManager;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.protocol.jce.SuperAppSDK.DeviceInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.HostAppInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.ROMInfo;
import com.tencent.assistant.protocol.jce.SuperAppSDK.SDKInfo;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.assistant.utils.RootChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SdkInfoHelper {
    private static volatile boolean initialized;
    private final static String tag = "Global";
    private static String appKey;
    private static String appSecret;
    private static String userId;
    private static String mid;
    private static String qimei;

    public static volatile boolean enabled = false;

    private static ArrayList<Integer> pageIds = new ArrayList<>();

    static {
        initialized = false;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void initDeviceUtils() {
        // The check and the set happen under one lock, so concurrent first callers run
        // DeviceUtils.init once.
        synchronized ("NA") {
            if (!initialized) {
                DeviceUtils.init(GlobalManager.self().getContext());
                initialized = true;
            }
        }
    }

    public static void setAppCredentials(String key, String secret, String user) {
        // Null or empty arguments leave the earlier value in place, so one credential can be
        // updated without the others. The secret itself is never logged.
        if (!TextUtils.isEmpty(key)) {
            appKey = key;
            DebugManager.getInstance().printUILog("更新APPKEY:" + appKey);
        }
        if (!TextUtils.isEmpty(secret)) {
            appSecret = secret;
            DebugManager.getInstance().printUILog("更新APPSECRET:******");
        }
        if (!TextUtils.isEmpty(user)) {
            userId = user;
            DebugManager.getInstance().printUILog("更新USERID:" + userId);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static String getUserId() {
        return userId;
    }

    public static ArrayList<Integer> getPageIds() {
        // Returns the live list, so changes made by the caller affect what later readers see.
        return pageIds;
    }

    public static void setPageIds(ArrayList<Integer> pageIds) {
        SdkInfoHelper.pageIds = pageIds;
    }

    public static DeviceInfo buildDeviceInfo() {
        DeviceInfo result = new DeviceInfo();
        result.brand = SdkHelper.defaultIfEmpty(Build.BRAND);
        result.imei1 = DeviceUtils.getImei();
        result.imsi1 = DeviceUtils.getImsi();
        // The raw IMEI and IMSI are fetched first and then normalised through defaultIfEmpty.
        result.imei1 = SdkHelper.defaultIfEmpty(result.imei1);
        result.imsi1 = SdkHelper.defaultIfEmpty(result.imsi1);
        result.macAddr = SdkHelper.defaultIfEmpty(DeviceUtils.getMacAddress());
        result.manufacture = SdkHelper.defaultIfEmpty(Build.MANUFACTURER);
        // Turns MID back on, since GlobalManager.initMid disabled it, before the mid is read for
        // the struct.
        MidProvider.setEnabled(true);
        result.mid = SdkHelper.defaultIfEmpty(MidProvider.getMid(GlobalManager.self().getContext()));
        result.mode = SdkHelper.defaultIfEmpty(DeviceUtils.getModel());
        result.product = SdkHelper.defaultIfEmpty(Build.PRODUCT);
        result.xResolution = SdkHelper.intOrZero(DeviceUtils.currentDeviceWidth);
        result.yResolution = SdkHelper.intOrZero(DeviceUtils.currentDeviceHeight);
        return result;
    }

    public static SDKInfo buildSdkInfo() {
        SDKInfo sdkInfo = new SDKInfo();
        String buildNoStr = "{BuildNo}";
        // The literal as written contains "BuildNo", so this branch is taken and builderNum
        // becomes "0000".
        if (buildNoStr.contains("BuildNo")) {
            buildNoStr = "0000";
        }
        sdkInfo.builderNum = SdkHelper.defaultIfEmpty(buildNoStr);
        sdkInfo.channel = SdkHelper.defaultIfEmpty("SuperAppSDK");
        sdkInfo.name = SdkHelper.defaultIfEmpty("SuperApp");
        sdkInfo.subChannel = SdkHelper.defaultIfEmpty("APPSDK");
        // 版本号 = 基础版本号 + 补丁版本号
        int subOne = 10500;
        // For example, patch version 3 gives 10500 + 3 = 10503. getSdkVersionCode computes the
        // same sum, so the two must change together.
        int code = SdkHelper.intOrZero(subOne) + SdkHelper.intOrZero(PatchConfig.getInstance().getPatchVersion());
        sdkInfo.versionCode = code;
        sdkInfo.versionName = SdkHelper.defaultIfEmpty("v3.1");
        return sdkInfo;
    }

    public static String getQimei() {
        // The value is fetched again on each call while the cached one is empty, and reused once
        // it is not.
        if (TextUtils.isEmpty(qimei)) {
            qimei = com.tencent.beaconyybwall.event.a_2.d();
            LogUtil.log(tag, ">>getQIMEI " + qimei);
        }
        return qimei;
    }

    public static String getChannel() {
        return SdkHelper.defaultIfEmpty("SuperAppSDK");
    }

    private static Map<String,String> extras = new HashMap<>();
    public static boolean flag = false;

    public static String getOpenAppId() {
        extras = SdkHelper.loadSettingsIni(GlobalManager.self().getContext());
        String ret = "";
        // Returns "" when the settings have no OPEN_APPID entry.
        if (extras.size() > 0 && extras.containsKey("OPEN_APPID") ) {
            ret = extras.get("OPEN_APPID");
            LogUtil.log(tag,"getOpenAppId ret="+ret);
        }
        return ret;
    }

    public static int getSdkVersionCode() {
        return SdkHelper.intOrZero(10500) + SdkHelper.intOrZero(PatchConfig.getInstance().getPatchVersion());
    }

    public static boolean hasBugly() {
        extras = SdkHelper.loadSettingsIni(GlobalManager.self().getContext());
        // An empty open app id makes the answer true at once. Otherwise HAS_BUGLY decides, with a
        // missing key also meaning true. For example, OPEN_APPID "x" with HAS_BUGLY "false"
        // returns false.
        boolean ret = TextUtils.isEmpty(getOpenAppId());
        if (ret) {
            return true;
        }
        if (extras.size() > 0 && extras.containsKey("HAS_BUGLY")) {
            String flag = extras.get("HAS_BUGLY");
            LogUtil.log(tag,"isAlreadHaveBugly ret="+flag);
            return flag.equals("true");
        }
        return true;
    }

    public static boolean isJoinAppWall() {
        extras = SdkHelper.loadSettingsIni(GlobalManager.self().getContext());
        // Only the exact text "true" counts as true (equals is case-sensitive); a missing key
        // defaults to true.
        if (extras.size() > 0 && extras.containsKey("HAS_APPWALL")) {
            String flag = extras.get("HAS_APPWALL");
            LogUtil.log(tag,"isJoinAppWall ret="+flag);
            return flag.equals("true");
        }
        return true;
    }

    public static HostAppInfo buildHostAppInfo() {
        HostAppInfo result = new HostAppInfo();
        result.pkgName = GlobalManager.self().getContext().getPackageName();
        result.appKey = SdkHelper.defaultIfEmpty(appKey);
        String user = userId;
        if (TextUtils.isEmpty(user)) {
            // An empty user id is sent as this placeholder to mark that no user is logged in.
            user = "supersdk_nulluser"; //用户无登录态
        }
        result.userId = user;
        try {
            PackageInfo pkgInfo = GlobalManager.self().getContext().getPackageManager()
                    .getPackageInfo(GlobalManager.self().getContext().getPackageName(), 0);
            if (pkgInfo != null) {
                result.versionCode = SdkHelper.intOrZero(pkgInfo.versionCode);
                result.versionName = SdkHelper.defaultIfEmpty(pkgInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            result.versionCode = SdkHelper.intOrZero(null);
            result.versionName = SdkHelper.defaultIfEmpty(null);
        }
        return result;
    }

    public static ROMInfo buildRomInfo() {
        ROMInfo result = new ROMInfo();
        // The root flag, Android id, SDK level and release name are each normalised in the same
        // way as the other builders.
        result.rootFlag = SdkHelper.intOrZero(RootChecker.getRootFlag());
        result.sysId = SdkHelper.defaultIfEmpty(DeviceUtils.getAndroidIdInPhone());
        result.sysVersionCode = SdkHelper.defaultIfEmpty(String.valueOf(android.os.Build.VERSION.SDK_INT));
        result.sysVersionName = SdkHelper.defaultIfEmpty(android.os.Build.VERSION.RELEASE);
        return result;
    }

    public static String getMid() {
        // The mid is fetched only while the cached value is empty; once it is set, it is reused.
        if (TextUtils.isEmpty(mid)) {
            mid = SdkHelper.defaultIfEmpty(MidProvider.getMid(GlobalManager.self().getContext()));
        }
        return mid;
    }


}
