package com.tencent.assistant.download;

/**
 * Where an app download stands. The table stores the ordinal, so new states go at the end.
 */
public enum DownloadState {
    INIT,
    QUEUING,
    DOWNLOADING,
    PAUSED,
    FAIL,
    COMPLETE,
    INSTALLING,
    INSTALLED,
    UPDATE,
    UNINSTALLED;

    public static DownloadState[] allStates() {
        return values();
    }
}
