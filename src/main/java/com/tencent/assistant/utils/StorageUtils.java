package com.tencent.assistant.utils;

import com.talmetec.device.SdkHelper;

import java.io.File;

/**
 * Where the SDK keeps the files it downloads: the "download" folder of its storage.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    public static String getDownloadDir() {
        return SdkHelper.getSubDir("/download");
    }

    /** Deletes everything in the download folder (after the folder could not be written). */
    public static void cleanupDownloadDir() {
        String dir = getDownloadDir();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
