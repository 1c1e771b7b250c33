package com.jaltelio.QDReader.core.util;

import android.util.Base64;

import com.jaltelio.QDReader.core.log.QDLog;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA1 signatures, as Base64.
 */
public class SignatureUtil {
    /** null when signing fails (logged). */
    public static String sign(String key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            QDLog.exception(e);
            return null;
        }
    }
}
