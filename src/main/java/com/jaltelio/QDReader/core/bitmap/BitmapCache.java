package com.jaltelio.QDReader.core.bitmap;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's in-memory bitmaps by name, up to an eighth of the heap; the least recently used go
 * first.
 */
public class BitmapCache {
    private static final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };

    public static Bitmap get(String name) {
        return name == null ? null : cache.get(name);
    }

    public static void put(String name, Bitmap bitmap) {
        if (name != null && bitmap != null) {
            cache.put(name, bitmap);
        }
    }

    public static void remove(String name) {
        if (name != null) {
            cache.remove(name);
        }
    }

    public static void clear() {
        cache.evictAll();
    }
}
