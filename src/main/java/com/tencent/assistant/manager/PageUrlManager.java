package com.tencent.assistant.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The addresses of the SDK's pages by page id, as the server last gave them.
 */
public final class PageUrlManager {
    private static PageUrlManager instance;

    private final Map<Integer, String> pageUrls = new HashMap<>();

    public static synchronized PageUrlManager getInstance() {
        if (instance == null) {
            instance = new PageUrlManager();
        }
        return instance;
    }

    public synchronized void setPageUrls(Map<Integer, String> urls) {
        pageUrls.clear();
        if (urls != null) {
            pageUrls.putAll(urls);
        }
    }
}
