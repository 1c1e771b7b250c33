package com.talmetec.device;

import android.content.Context;

import com.talmetec.mid.MidCallback;
import com.talmetec.mid.MidEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's information and answers with its MID. The MID service's server is part of
 * the MID SDK, which makes the MID on the device (MidEntity.forDevice); the MID is kept for the
 * next time.
 */
final class Reporter {
    void report(int channel, InfoCollector collector, MidCallback callback) {
        Context context = collector.appContext;
        try {
            JSONObject json = collector.addCommonFields(new JSONObject());
            json.put("channel", channel);
            MidService.logger.d("report device info: " + json);
        } catch (JSONException e) {
            callback.onFailure(-1, "device info: " + e.getMessage());
            return;
        }
        MidEntity midEntity = MidService.getMidEntity(context);
        if (midEntity == null || midEntity.getMid() == null) {
            midEntity = MidEntity.forDevice(context);
            if (midEntity == null) {
                callback.onFailure(-2, "the device has no id to make a mid from");
                return;
            }
            MidService.saveMidEntity(context, midEntity);
        }
        callback.onSuccess(midEntity.toString());
    }
}
