package com.talmetec.mid;

import android.content.Context;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * Stand-in for the device-id (MID) SDK (com.talmetec.mid), which no registry serves: a device's MID
 * with the time it was made. Its text form is a JSON object ({"mid":..,"ts":..}) that parse reads
 * back. forDevice makes the MID of this device from its ANDROID_ID.
 */
public class MidEntity {
    private String mid;
    private long timestamp;

    public MidEntity(String mid, long timestamp) {
        this.mid = mid;
        this.timestamp = timestamp;
    }

    /** This device's MID: a hash of its ANDROID_ID, or null when the device has none. */
    public static MidEntity forDevice(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.length() == 0) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new MidEntity(sb.toString(), System.currentTimeMillis());
        } catch (Exception e) {
            return new MidEntity(androidId, System.currentTimeMillis());
        }
    }

    /** Reads the text form; a text that is not JSON is taken as a bare MID. */
    public static MidEntity parse(String text) {
        MidEntity entity = new MidEntity(null, 0);
        if (text != null) {
            try {
                JSONObject json = new JSONObject(text);
                entity.mid = json.optString("mid", null);
                entity.timestamp = json.optLong("ts", 0);
            } catch (JSONException e) {
                entity.mid = text.trim().length() == 0 ? null : text.trim();
            }
        }
        return entity;
    }

    public String getMid() {
        return mid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("mid", mid);
            json.put("ts", timestamp);
        } catch (JSONException e) {
            // keys are fixed strings
        }
        return json.toString();
    }
}
