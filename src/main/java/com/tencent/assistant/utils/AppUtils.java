package com.tencent.assistant.utils;

import com.tencent.assistant.global.SdkInfoHelper;

/**
 * Sets up the utilities the SDK's pages use once the SDK is initialised.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static void initUtils() {
        SdkInfoHelper.initDeviceUtils();
    }
}
