package com.tencent.assistant.utils;

import java.security.MessageDigest;

/**
 * Hashes text: a(text) gives the lower-case hex MD5 of its UTF-8 bytes, null for null text.
 */
public final class i {
    private i() {
    }

    public static String a(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
