package com.tencent.assistant.download;

import android.content.Context;

import com.tencent.assistant.global.GlobalManager;

import java.util.concurrent.LinkedBlockingQueue;

/**
 * Downloads handed to the store app instead of the SDK's own downloader. That happens while the
 * store app is installed (isBlocked): the SDK's downloader then stays out of its way.
 */
final class PendingTaskQueue {
    static final String STORE_PACKAGE = "com.tencent.android.qqdownloader";

    private final LinkedBlockingQueue<DownloadTask> queue = new LinkedBlockingQueue<>();

    static boolean isBlocked() {
        Context context = GlobalManager.self().getContext();
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    void add(DownloadTask task) {
        queue.offer(task);
    }

    /** The next queued task, waiting for one. */
    DownloadTask take() throws InterruptedException {
        return queue.take();
    }
}
