package com.jaltelio.QDReader.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands for the app's server: writes the VIP chapter body (.qd) that the app's ChapterLoader reads,
 * in the format given below, which the app's CipherUtil, StringCipher, SignatureUtil and
 * NativeSecurity.decryptChapter read: three length-prefixed blocks (build), each encrypted with
 * DESede/CBC under keys cut or padded to 24 (encrypt, pad24), the content's keys made from the
 * device id, the user and the chapter by HmacSHA1 (sign).
 */
final class QdFile {
    /** The expire block's key: the placeholder ChapterLoader holds. */
    static final String EXPIRE_KEY = "YOUR_16_BYTE_KEY";

    private QdFile() {
    }

    /** Three blocks, each a 4-byte big-endian length and the bytes: expiry, content, author JSON. */
    static byte[] build(int bookId, long chapterId, String text, String authorJson, long userId, String imei,
                        String secretKey, long expiry) throws Exception {
        byte[] expire = encrypt((bookId + "," + chapterId + "," + expiry).getBytes(StandardCharsets.UTF_8), EXPIRE_KEY);
        String k2 = pad24(sign(imei, userId + imei + chapterId + secretKey));
        String k1 = pad24(Base64.getEncoder().encodeToString(
                encrypt(String.valueOf(userId).getBytes(StandardCharsets.UTF_8), k2 + imei)));
        byte[] content = encrypt(encrypt(text.getBytes(StandardCharsets.UTF_8), k2), k1);
        byte[] author = authorJson == null ? new byte[0] : authorJson.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (byte[] block : new byte[][]{expire, content, author}) {
            out.writeInt(block.length);
            out.write(block);
        }
        out.flush();
        return bytes.toByteArray();
    }

    /** DESede/CBC/PKCS5Padding, key = the key's UTF-8 bytes cut or zero-padded to 24, IV = 8 zero bytes. */
    static byte[] encrypt(byte[] data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24), "DESede"),
                new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    /** HmacSHA1 of data under key, Base64. */
    static String sign(String key, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    /** Cut to 24 characters or padded with '\0' to 24. */
    static String pad24(String s) {
        StringBuilder sb = new StringBuilder(s.length() > 24 ? s.substring(0, 24) : s);
        while (sb.length() < 24) {
            sb.append('\0');
        }
        return sb.toString();
    }

    static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
