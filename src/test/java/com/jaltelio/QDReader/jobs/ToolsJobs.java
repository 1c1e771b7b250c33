package com.jaltelio.QDReader.jobs;

import java.util.Arrays;

/** What the settings, web page and tools job tests share. */
final class ToolsJobs {
    private ToolsJobs() {
    }

    /** Waits (at most Waits.LIMIT) until the app's start-up work in the background (AppInitializer's InitTask) is done. */
    static void startSettled() throws InterruptedException {
        Waits.until(() -> Thread.getAllStackTraces().values().stream().noneMatch(
                stack -> Arrays.stream(stack).anyMatch(f -> f.getClassName().endsWith("other.InitTask"))), Waits.LIMIT, () -> { });
    }
}
