package com.talmetec.device.sdk.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device SDK's log (an instance, from NetworkEnvironment.getLogger()) and its buffer helpers:
 * packing a buffer for sending (zip type 2: gzip; encrypt type 1: AES keyed by the MD5 of the key
 * text) and unpacking an answer the same way, and zipping a file.
 */
public final class CommonUtils {
    public static final int ZIP_GZIP = 2;
    public static final int ENCRYPT_AES = 1;
    private static final String TAG = "talmetec";

    public void log(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    /** Gzips then encrypts data; null when that fails. */
    public static byte[] encodeBuffer(byte[] data, int zipType, int encryptType, String key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] out = data;
            if (zipType == ZIP_GZIP) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(bytes);
                gzip.write(out);
                gzip.close();
                out = bytes.toByteArray();
            }
            return encryptType == ENCRYPT_AES ? aes(Cipher.ENCRYPT_MODE, out, key) : out;
        } catch (Exception e) {
            return null;
        }
    }

    /** Decrypts then gunzips data; null when that fails. */
    public static byte[] decodeBuffer(byte[] data, int zipType, int encryptType, String key) {
        if (data == null) {
            return null;
        }
        try {
            byte[] out = encryptType == ENCRYPT_AES ? aes(Cipher.DECRYPT_MODE, data, key) : data;
            if (zipType == ZIP_GZIP) {
                InputStream in = new GZIPInputStream(new ByteArrayInputStream(out));
                out = readAll(in);
                in.close();
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] aes(int mode, byte[] data, String key) throws Exception {
        byte[] raw = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher.doFinal(data);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Zips src alone into zip, reading bufferSize bytes at a time; false when that fails. */
    public static boolean zipFile(File src, File zip, int bufferSize) {
        if (src == null || !src.isFile() || zip == null) {
            return false;
        }
        InputStream in = null;
        ZipOutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new ZipOutputStream(new FileOutputStream(zip));
            out.putNextEntry(new ZipEntry(src.getName()));
            byte[] buffer = new byte[Math.max(1024, bufferSize)];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.closeEntry();
            out.close();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do with it
            }
        }
    }
}
