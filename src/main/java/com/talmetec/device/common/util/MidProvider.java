package com.talmetec.device.common.util;

import android.content.Context;

import com.talmetec.device.MidService;
import com.talmetec.device.common.callback.MidListener;
import com.talmetec.mid.MidEntity;

/**
 * The device's MID for the SDK. Asking for it (getMid) is allowed only while enabled; init starts
 * fetching it and tells the listener how that went.
 */
public final class MidProvider {
    private static volatile boolean enabled = true;

    private MidProvider() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void init(Context context, MidListener listener) {
        MidService.requestMid(context, listener);
    }

    /** The MID, null while disabled or when the device has none. */
    public static String getMid(Context context) {
        if (!enabled || context == null) {
            return null;
        }
        MidEntity entity = MidService.getMidEntity(context);
        return entity == null ? null : entity.getMid();
    }
}
