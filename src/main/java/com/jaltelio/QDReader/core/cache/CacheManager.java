package com.jaltelio.QDReader.core.cache;

import com.jaltelio.QDReader.core.bitmap.BitmapCache;

/**
 * The app's memory caches: emptied when the user clears the cache and when the main screen closes.
 */
public class CacheManager {
    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void clearAll() {
        BitmapCache.clear();
    }

    public void release() {
        BitmapCache.clear();
    }
}
