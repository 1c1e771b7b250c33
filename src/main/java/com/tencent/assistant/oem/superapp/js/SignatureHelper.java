package com.tencent.assistant.oem.superapp.js;

import android.util.Base64;

import com.tencent.assistant.global.SdkInfoHelper;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a page's message for the SDK's server: HMAC-SHA1 of "message&t&nonce" with the host app's
 * secret, in Base64; empty when the app has no secret.
 */
public final class SignatureHelper {
    private SignatureHelper() {
    }

    public static String sign(String message, long time, int nonce) {
        String secret = SdkInfoHelper.getAppSecret();
        if (secret == null || secret.length() == 0) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            byte[] sig = mac.doFinal((message + "&" + time + "&" + nonce).getBytes("UTF-8"));
            return Base64.encodeToString(sig, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
