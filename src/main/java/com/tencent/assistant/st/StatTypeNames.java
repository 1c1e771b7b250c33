package com.tencent.assistant.st;

/**
 * The types of statistics records and their names in the log. Pages may report types of their
 * own too.
 */
public final class StatTypeNames {
    public static final int TYPE_DOWNLOAD_STATE = 1;
    public static final int TYPE_DOWNLOAD_START = 2;
    public static final int TYPE_DOWNLOAD_COMPLETE = 3;
    public static final int TYPE_INSTALL_SUCCESS = 4;
    public static final int TYPE_INSTALL_FAILURE = 5;
    public static final int TYPE_INSTALL_START = 6;
    public static final int TYPE_PROCESS_ACTION = 7;
    public static final int TYPE_DOWNLOAD_SUCCESS = 8;
    public static final int TYPE_INSTALL_FINISH = 9;
    public static final int TYPE_ERROR = 10;
    public static final int TYPE_DOWNLOADER = 11;

    private static final String[] NAMES = {null, "downloadState", "downloadStart", "downloadComplete",
            "installSuccess", "installFailure", "installStart", "processAction", "downloadSuccess", "installFinish",
            "error", "downloader"};

    private StatTypeNames() {
    }

    public static String getName(int type) {
        return type > 0 && type < NAMES.length ? NAMES[type] : "type" + type;
    }
}
