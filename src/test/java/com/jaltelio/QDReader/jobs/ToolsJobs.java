package com.jaltelio.QDReader.jobs;

import java.util.Arrays;

/** What the settings, web page and tools job tests share. */
final class ToolsJobs {
    private ToolsJobs() {
    }

    /** Waits (at most 10 s) until the app's start-up work in the background (AppInitializer's InitTask) is done. */
    static void startSettled() throws InterruptedException {
        for (int i = 0; i < 1000 && Thread.getAllStackTraces().values().stream().anyMatch(
                stack -> Arrays.stream(stack).anyMatch(f -> f.getClassName().endsWith("other.InitTask"))); i++) {
            Thread.sleep(10);
        }
    }
}
