package com.tencent.assistant.download;

/**
 * Checks a task a moment after it was handed to the downloader: while the downloader still keeps
 * it waiting for a free slot, the task is marked QUEUING and event 1008 tells the pages.
 */
final class DelayedTaskStart implements Runnable {
    private final DownloadProxy proxy;
    private final com.tencent.halley.downloader.b_2 downloaderTask;
    private final DownloadTask task;

    DelayedTaskStart(DownloadProxy proxy, com.tencent.halley.downloader.b_2 downloaderTask, DownloadTask task) {
        this.proxy = proxy;
        this.downloaderTask = downloaderTask;
        this.task = task;
    }

    @Override
    public void run() {
        if (task == null || task.state == DownloadState.DOWNLOADING || !downloaderTask.m()) {
            return;
        }
        task.state = DownloadState.QUEUING;
        proxy.taskTable.saveDownloadInfo(task);
        proxy.sendMessage(proxy.eventDispatcher.obtainMessage(1008, task));
    }
}
