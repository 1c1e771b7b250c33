package com.tencent.assistant.st;

import com.tencent.assistant.utils.UiHandler;

/**
 * Reports the stored statistics once per batch cycle, the first time after the batch delay.
 */
final class IntervalFlushTask implements Runnable {
    private final StatManager manager;
    private boolean started;

    IntervalFlushTask(StatManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long next;
        if (started) {
            manager.reportDbRecords();
            next = manager.getBatchReportCycle();
        } else {
            started = true;
            next = manager.getBatchReportDelay();
        }
        UiHandler.getInstance("StatManager").postDelayed(this, next);
    }
}
