package com.jaltelio.QDReader.components.cache;

import com.jaltelio.QDReader.core.config.StoragePaths;

import java.io.File;

/**
 * Removes cached images (the image folder under the storage root) not used for MAX_AGE.
 */
public class ImageCacheCleaner {
    static final long MAX_AGE = 7L * 24 * 60 * 60 * 1000;

    public static void clear() {
        File[] files = new File(StoragePaths.getImageDir()).listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File file : files) {
            if (file.isFile() && now - file.lastModified() > MAX_AGE) {
                file.delete();
            }
        }
    }
}
