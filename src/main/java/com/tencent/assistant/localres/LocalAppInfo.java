package com.tencent.assistant.localres;

/**
 * An app installed on the device.
 */
public class LocalAppInfo {
    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;
    /** The installed apk's path. */
    public String apkPath;
    /** The ApplicationInfo flags. */
    public int flags;
    /** When the app was last installed or updated. */
    public long lastModified;
}
