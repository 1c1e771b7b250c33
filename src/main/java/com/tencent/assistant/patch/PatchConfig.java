package com.tencent.assistant.patch;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.assistant.global.GlobalManager;

import java.io.File;

/**
 * Hot-patch settings. The static switches say whether the class-verification hack and the patch
 * loading are on; patchInfo describes the patch file installed, kept in the "superapp_patch"
 * preferences, or is null when none is installed.
 */
public final class PatchConfig {
    public static boolean enabled = false;
    public static boolean hackEnabled = false;
    public static boolean needAntiLazyLoad = false;
    public static boolean antiLazyLoadEnabled = false;
    public static boolean debugMode = false;

    private static final String PREFS = "superapp_patch";
    private static PatchConfig instance;

    public PatchInfo patchInfo;

    /** The installed patch file. */
    public static final class PatchInfo {
        public String fileName;
        public String md5;
        public long size;
        public int version;
        public boolean valid;
    }

    private PatchConfig(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String fileName = prefs.getString("file_name", null);
        if (fileName != null) {
            patchInfo = new PatchInfo();
            patchInfo.fileName = fileName;
            patchInfo.md5 = prefs.getString("md5", null);
            patchInfo.size = prefs.getLong("size", 0L);
            patchInfo.version = prefs.getInt("version", 0);
            patchInfo.valid = prefs.getBoolean("valid", false);
        }
    }

    public static synchronized PatchConfig getInstance() {
        if (instance == null) {
            instance = new PatchConfig(GlobalManager.self().getContext());
        }
        return instance;
    }

    /**
     * The patch's version is added to the SDK's base version; 0 without a valid patch.
     */
    public Integer getPatchVersion() {
        PatchInfo info = patchInfo;
        return info != null && info.valid ? info.version : 0;
    }

    /**
     * Drops the installed patch: its file and its record.
     */
    public static synchronized void resetPatch(Context context) {
        PatchConfig config = getInstance();
        if (config.patchInfo != null && config.patchInfo.fileName != null && context != null) {
            new File(context.getFilesDir(), config.patchInfo.fileName).delete();
        }
        config.patchInfo = null;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
