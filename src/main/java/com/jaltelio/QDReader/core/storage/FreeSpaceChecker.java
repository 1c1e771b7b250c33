package com.jaltelio.QDReader.core.storage;

import android.os.Environment;
import android.os.StatFs;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.ResourceIds;

/**
 * Free space on the storage card: in MB for a path, enough or not for the app's files, and the
 * warning to show when the card is missing or full.
 */
public class FreeSpaceChecker {
    /** Below this many MB the card counts as full. */
    private static final double MIN_FREE_MB = 10.0;

    /** The free space of the file system that holds the path, in MB. */
    public static double getFreeSpace(String path) {
        StatFs stat = new StatFs(path);
        return stat.getAvailableBytes() / (1024.0 * 1024.0);
    }

    private static boolean isCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasEnoughSpace() {
        if (!isCardMounted()) {
            return false;
        }
        try {
            return getFreeSpace(Environment.getExternalStorageDirectory().getAbsolutePath()) >= MIN_FREE_MB;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** The warning for a missing or full card; null when all is well. */
    public static String getToastText() {
        if (!isCardMounted()) {
            return ApplicationContext.getInstance().getString(ResourceIds.sd_error);
        }
        if (!hasEnoughSpace()) {
            return ApplicationContext.getInstance().getString(ResourceIds.no_sd_space);
        }
        return null;
    }
}
