package com.jaltelio.QDReader.core.text;

import com.jaltelio.QDReader.core.util.CipherUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String forms of the ciphers: Triple-DES to Base64, message digests as lower-case hex.
 */
public class StringCipher {
    public static String encrypt(String data, String key) {
        return CipherUtil.encrypt(data, key);
    }

    /** The MD5 signature of the text, e.g. of a chapter list sent to the server. */
    public static String encrypt(String data) {
        try {
            return digest(data, "MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String digest(String source, String algorithm) throws NoSuchAlgorithmException {
        byte[] hash = MessageDigest.getInstance(algorithm).digest(source.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
