/*
 * Resolves where the app keeps its files on disk. getRootDir picks a base folder, preferring
 * mounted, writable external storage over the internal files directory, and every subdirectory and
 * file getter builds on it. The root and each subdirectory are recomputed and created with mkdirs
 * on every call, so a path can switch between external and internal storage if the storage state
 * changes between calls. File getters only concatenate a name onto the root and create nothing.
 * The patch code cache differs from the rest: it always sits under the internal files directory.
 */
package com.jaltelio.QDReader.core.config;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;

public class StoragePaths {
    public String prefix = "";

    /**
     * The folder name defaults to QDReader. In full-single mode it becomes the last package
     * segment, so package a.b.reader gives /reader/. The returned path always ends with a slash,
     * so callers append names to it directly.
     */
    public static String getRootDir() {
        String folder = "/QDReader/";
        String[] split = ApplicationContext.getInstance().getPackageName().split("\\.");
        if (AppConfig.getInstance().isFullSingle() && split.length > 0) {
            folder = "/" + split[split.length - 1] + "/";
        }
        Application instance = ApplicationContext.getInstance();
        File filesDir = ApplicationContext.getInstance().getFilesDir();
        // This internal path is kept when external storage is not mounted, is not writable, or
        // throws while being checked. A null files dir is replaced by the conventional files path
        // under /data/data for the package.
        String path = (filesDir == null ? "/data/data/" + instance.getPackageName() + "/files"
                : filesDir.getAbsolutePath()) + folder;
        try {
            String externalStorageState = Environment.getExternalStorageState();
            if (!TextUtils.isEmpty(externalStorageState) && "mounted".equals(externalStorageState)) {
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                if (externalStorageDirectory != null && externalStorageDirectory.exists() && externalStorageDirectory.canWrite()) {
                    path = externalStorageDirectory.getAbsolutePath() + folder;
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        File file = new File(path);
        // The result of mkdirs is not checked, so the path is returned even if the folder could
        // not be created.
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    public static String getCacheDir() {
        return getSubDir("cache");
    }

    public static String getImageDir() {
        return getSubDir("image");
    }

    public static String getImageFolderName() {
        return "image";
    }

    public static String getBookDir() {
        return getSubDir("book");
    }

    public static String getLogDir() {
        return getSubDir("log");
    }

    public static String getCoverDir() {
        return getSubDir("cover");
    }

    public static String getReaderFile() {
        return getRootDir() + "QDReader";
    }

    public static String getConfigFile() {
        return getRootDir() + "QDConfig";
    }

    public static String getHttpLogFile() {
        return getRootDir() + "QDHttpLog";
    }

    /**
     * Example: subFolder 2 and bookId 1001 give <root>book/1001/2/. Only the book directory itself
     * is created here; the per-book folders are not.
     */
    public static String getBookItemDir(int subFolder, long bookId) {
        return getBookDir() + bookId + "/" + subFolder + "/";
    }

    public static String getBookImageDir() {
        return getSubDir("bookimage");
    }

    public static String getDownloadImageDir() {
        return getSubDir("downloadimage");
    }

    public static String getApkFile() {
        return getRootDir() + "QDReader.apk";
    }

    public static String getConfFile() {
        return getRootDir() + "Conf.json";
    }

    public static String getDailyReadingFile() {
        return getRootDir() + "DailyReading.json";
    }

    public static String getCheckInFile() {
        return getRootDir() + "CheckIn.json";
    }

    public static String getUpdateFile() {
        return getRootDir() + "QDReaderAndroidUpdateNew.xml";
    }

    /**
     * The root already ends in a slash, so this doubles it. java.io.File normalises the repeated
     * separator, and the trailing slash is added back after getAbsolutePath.
     */
    private static String getSubDir(String name) {
        String path = getRootDir() + "/" + name;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath() + "/";
    }

    public static String getFontsDir() {
        return getSubDir("fonts");
    }

    public static String getPluginFile(String pluginName) {
        StringBuilder sb = new StringBuilder();
        sb.append(getSubDir("plugin"));
        sb.append(pluginName);
        sb.append(".jar");
        return sb.toString();
    }

    public static String getPatchDir() {
        return getSubDir("patch");
    }

    /**
     * Unlike the other getters, this ignores external storage and does not create the folder.
     */
    public static String getPatchCodeCacheDir() {
        return ApplicationContext.getInstance().getFilesDir().getAbsolutePath() + File.separator + "patch_code_cache";
    }

    public static String getPatchJarFile() {
        return getPatchCodeCacheDir() + File.separator + "patch_inject.jar";
    }

    public static String getGameDir() {
        return getSubDir("game");
    }
}
