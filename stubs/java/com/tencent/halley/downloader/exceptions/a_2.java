package com.tencent.halley.downloader.exceptions;

/**
 * Stand-in for the Halley SDK (com.tencent.halley.downloader.exceptions, obfuscated), which no
 * registry serves: a download task that can't be added, started or resumed (bad URL or place,
 * the same task already running, a task that was deleted).
 */
public class a_2 extends Exception {
    public a_2(String message) {
        super(message);
    }
}
