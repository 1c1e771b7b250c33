package com.jaltelio.QDReader.components.msg;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * The worker thread doWork starts: it runs the queued events in order (0 close, 1 open, 2 close
 * then open, 3 watchdog, 4 other alarm) under the wake lock and ends when the queue is empty. An
 * open that fails (no push host, interrupted) schedules a reopen with the backoff.
 */
class ConnectionWorker implements Runnable {
    final MsgConnectionManager owner;

    ConnectionWorker(MsgConnectionManager owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (owner.wakeLock != null) {
            owner.wakeLock.acquire(60 * 1000L);
        }
        try {
            while (true) {
                Integer event;
                synchronized (owner.taskQueue) {
                    if (owner.taskQueue.isEmpty()) {
                        owner.workerRunning = false;
                        return;
                    }
                    event = owner.taskQueue.remove(0);
                }
                try {
                    switch (event) {
                        case 0:
                            owner.handleClose();
                            break;
                        case 1:
                            owner.handleOpen();
                            break;
                        case 2:
                            owner.handleClose();
                            owner.handleOpen();
                            break;
                        case 3:
                            owner.handleWatchLog();
                            break;
                        default:
                            owner.handleOther();
                            break;
                    }
                } catch (Exception e) {
                    QDLog.exception(e);
                    if (event == 1 || event == 2) {
                        owner.reopenConnection();
                    }
                }
            }
        } finally {
            if (owner.wakeLock != null && owner.wakeLock.isHeld()) {
                owner.wakeLock.release();
            }
        }
    }
}
