package com.tencent.assistant.oem.superapp.scorewall;

/**
 * A thread that does its tick once per interval until it is suspended, and waits while suspended.
 */
abstract class MonitorThread extends Thread {
    private final long intervalMs;
    private boolean suspended;

    MonitorThread(String name, long intervalMs) {
        super(name);
        this.intervalMs = intervalMs;
        setDaemon(true);
    }

    /** One round of the monitor's work. */
    protected abstract void tick();

    public synchronized void setSuspend(boolean suspend) {
        suspended = suspend;
        if (!suspend) {
            notifyAll();
        }
    }

    public synchronized boolean isSuspended() {
        return suspended;
    }

    @Override
    public void run() {
        try {
            while (!isInterrupted()) {
                synchronized (this) {
                    while (suspended) {
                        wait();
                    }
                }
                tick();
                Thread.sleep(intervalMs);
            }
        } catch (InterruptedException e) {
            // the monitor was stopped
        }
    }
}
