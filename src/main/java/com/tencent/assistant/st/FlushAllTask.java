package com.tencent.assistant.st;

/**
 * Reports the stored statistics now.
 */
final class FlushAllTask implements Runnable {
    private final StatManager manager;

    FlushAllTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.reportDbRecords();
    }
}
