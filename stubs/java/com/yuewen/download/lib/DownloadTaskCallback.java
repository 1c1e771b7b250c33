package com.yuewen.download.lib;

/**
 * Stand-in for the game download library (com.yuewen.download.lib), which no registry serves: what
 * a download reports, on the main thread, by its task id. onProgress gives the percent received.
 */
public interface DownloadTaskCallback {
    void onStart(long taskId);

    void onProgress(long taskId, int progress);

    void onPause(long taskId);

    void onComplete(long taskId);

    void onFailed(long taskId);
}
