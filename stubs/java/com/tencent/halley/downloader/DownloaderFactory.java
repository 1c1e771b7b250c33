package com.tencent.halley.downloader;

import com.tencent.halley.DownloaderConfig;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.downloader), which no registry serves:
 * a(config) sets the downloader up, getDownloader() gives the app's one downloader once the SDK
 * was started (com.tencent.halley.common.g).
 */
public class DownloaderFactory {
    private static DownloaderConfig config;
    private static a_2 downloader;

    public static synchronized void a(DownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static synchronized a_2 getDownloader() throws com.tencent.halley.common.a_2 {
        if (com.tencent.halley.common.g.a() == null) {
            throw new com.tencent.halley.common.a_2("Halley is not initialised");
        }
        if (downloader == null) {
            downloader = new a_2(config);
        }
        return downloader;
    }
}
