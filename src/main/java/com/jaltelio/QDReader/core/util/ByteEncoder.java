package com.jaltelio.QDReader.core.util;

import android.util.Base64;

/**
 * Base64 (standard alphabet, no line breaks) between bytes and text.
 */
public class ByteEncoder {
    public static byte[] toBytes(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
