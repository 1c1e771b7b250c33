package com.jaltelio.QDReader.core.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decodes bitmaps from files, scaled down to a size, and from web addresses.
 */
public class BitmapLoader {
    /** The image at path, decoded at the largest power-of-two reduction still at least w by h. */
    public static Bitmap decodeFile(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        if (width > 0 && height > 0) {
            while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** As decodeFile, then scaled to fit within w by h keeping its proportions. */
    public static Bitmap loadScaledBitmap(String path, int width, int height) {
        Bitmap bitmap = decodeFile(path, width, height);
        if (bitmap == null || width <= 0 || height <= 0
                || (bitmap.getWidth() <= width && bitmap.getHeight() <= height)) {
            return bitmap;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The image at a web address (or, for a plain path, in a file). */
    public static Bitmap loadBitmap(String path) throws IOException {
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            return BitmapFactory.decodeFile(path);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        InputStream in = null;
        try {
            in = connection.getInputStream();
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                in.close();
            }
            connection.disconnect();
        }
    }
}
