package com.jaltelio.QDReader.core.network;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.HashMap;

/**
 * The last body received for a URL, kept in memory for the life of the process.
 */
public class ResponseCache {
    private static ResponseCache instance;
    private final HashMap<String, String> bodies = new HashMap<String, String>();

    private ResponseCache() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static synchronized ResponseCache getInstance() {
        if (instance == null) {
            instance = new ResponseCache();
        }
        return instance;
    }

    public synchronized String get(String url) {
        return bodies.get(url);
    }

    public synchronized void put(String url, String body) {
        bodies.put(url, body);
    }

    public synchronized void remove(String url) {
        bodies.remove(url);
    }
}
