package com.talmetec.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.talmetec.device.sdk.util.CommonUtils;
import com.talmetec.device.sdk.util.NetworkEnvironment;
import com.talmetec.mid.MidCallback;
import com.talmetec.mid.MidEntity;

/**
 * The device's MID: kept in the "talmetec_mid" preferences once made. requestMid reports the
 * device's information (ReportTask on a thread of its own) and tells the callback the MID that
 * comes back.
 */
public final class MidService {
    static final CommonUtils logger = NetworkEnvironment.getLogger();
    private static final String PREFS = "talmetec_mid";
    private static final Reporter reporter = new Reporter();
    private static MidEntity entity;

    private MidService() {
    }

    public static synchronized MidEntity getMidEntity(Context context) {
        if (entity == null) {
            String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("mid", null);
            if (saved != null) {
                entity = MidEntity.parse(saved);
            }
        }
        return entity;
    }

    static synchronized void saveMidEntity(Context context, MidEntity midEntity) {
        entity = midEntity;
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString("mid", midEntity.toString()).apply();
    }

    /** callback null: the outcome is only logged. */
    public static void requestMid(Context context, MidCallback callback) {
        MidCallback listener = callback == null ? new MidLogListener() : new MidForwardListener(callback);
        new Thread(new ReportTask(reporter, 0, new DeviceInfoCollector(context), listener), "mid_report").start();
    }
}
