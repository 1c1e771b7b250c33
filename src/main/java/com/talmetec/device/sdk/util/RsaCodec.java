package com.talmetec.device.sdk.util;

import android.util.Base64;

import com.tencent.assistant.global.GlobalManager;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Decrypts the server's RSA answers with the server's public key, which the host app ships as the
 * asset superapp/rsa_public.key (Base64 of the X.509 key). Without that key nothing can be
 * decrypted and the answer reads as empty.
 */
public final class RsaCodec {
    static final String KEY_ASSET = "superapp/rsa_public.key";

    private RsaCodec() {
    }

    public static String decode(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        try {
            InputStream in = GlobalManager.self().getContext().getAssets().open(KEY_ASSET);
            byte[] text = new byte[in.available()];
            int read = in.read(text);
            in.close();
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(new String(text, 0, Math.max(read, 0), "UTF-8"), Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(data), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
