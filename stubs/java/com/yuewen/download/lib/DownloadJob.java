package com.yuewen.download.lib;

/**
 * Stand-in for the game download library (com.yuewen.download.lib), which no registry serves:
 * work that can be stopped.
 */
public interface DownloadJob {
    void stop();
}
