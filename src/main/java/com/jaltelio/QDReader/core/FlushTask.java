package com.jaltelio.QDReader.core;

import java.util.ArrayList;

/**
 * The queue's flush job: takes what is pending, marks the flush time and hands the batch to
 * onFlush. The queue's running flag is held for the whole run.
 */
class FlushTask implements Runnable {
    final BatchQueue queue;

    FlushTask(BatchQueue queue) {
        this.queue = queue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        ArrayList batch;
        synchronized (queue) {
            if (queue.running) {
                return;
            }
            queue.running = true;
            batch = queue.pending;
            queue.pending = new ArrayList();
            queue.lastFlushTime = System.currentTimeMillis();
        }
        try {
            queue.onPrepare();
            if (batch.size() > 0) {
                queue.onFlush(batch);
            }
        } finally {
            synchronized (queue) {
                queue.running = false;
            }
        }
    }
}
