package com.jaltelio.QDReader.core.util;

import android.util.Base64;

import com.jaltelio.QDReader.core.log.QDLog;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (DESede/CBC/PKCS5Padding, zero IV) with the key's UTF-8 bytes cut or padded with 0 to
 * 24 bytes. The server encrypts chapter files and the stored client clock the same way. A failure
 * (a wrong key or damaged data) is logged and gives null.
 */
public class CipherUtil {
    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    private static byte[] key24(String key) {
        return Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
    }

    private static byte[] run(int mode, byte[] data, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key24(key), "DESede"), new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data, String key) {
        try {
            return run(Cipher.ENCRYPT_MODE, data, key);
        } catch (GeneralSecurityException e) {
            QDLog.exception(e);
            return null;
        }
    }

    public static byte[] decrypt(byte[] data, String key) {
        if (data == null) {
            return null;
        }
        try {
            return run(Cipher.DECRYPT_MODE, data, key);
        } catch (GeneralSecurityException e) {
            QDLog.exception(e);
            return null;
        }
    }

    /** Base64 of the encrypted UTF-8 bytes of data. */
    public static String encrypt(String data, String key) {
        byte[] encrypted = encrypt(data.getBytes(StandardCharsets.UTF_8), key);
        return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
