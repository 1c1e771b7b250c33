package com.tencent.assistant.localres;

import java.util.HashMap;
import java.util.Map;

/**
 * Fills the cache of installed apps from the package manager, on the background dispatcher, when
 * the cache starts listening for package changes.
 */
final class AppCacheListener implements Runnable {
    private final LocalAppCache cache;

    AppCacheListener(LocalAppCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        Map<String, LocalAppInfo> scanned;
        synchronized (cache.apps) {
            scanned = cache.scanner.scanInstalledApps(new HashMap<>(cache.apps), false);
        }
        if (scanned != null) {
            synchronized (cache.apps) {
                cache.apps.clear();
                cache.apps.putAll(scanned);
            }
            LocalAppCache.notifyAppsLoaded(cache);
        }
    }
}
