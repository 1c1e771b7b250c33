package com.tencent.halley;

/**
 * Stand-in for the Halley SDK (com.tencent.halley), which no registry serves: the module and
 * sub-module numbers the downloader reports under.
 */
public class DownloaderConfig {
    public final int module;
    public final int subModule;

    public DownloaderConfig(int module, int subModule) {
        this.module = module;
        this.subModule = subModule;
    }
}
