package com.talmetec.device.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel the app was distributed through: its "CHANNEL" meta-data, null when it has none.
 */
public final class ChannelUtil {
    private ChannelUtil() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null || info.metaData.get("CHANNEL") == null ? null
                    : String.valueOf(info.metaData.get("CHANNEL"));
        } catch (Exception e) {
            return null;
        }
    }
}
