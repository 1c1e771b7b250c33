package com.tencent.assistant.download;

import com.tencent.tmassistantsdk.TMAssistantCallYYBParamStruct;
import com.tencent.tmassistantsdk.TMAssistantCallYYBTaskInfo;
import com.tencent.tmassistantsdk.TMAssistantCallYYB_V2;

/**
 * Runs on the download manager's callback thread: takes each task queued for the store app and
 * reports the state the store app gives for it back to the manager.
 */
final class CallbackRunnable implements Runnable {
    private final PendingTaskQueue queue;
    private final DownloadProxy proxy;

    CallbackRunnable(PendingTaskQueue queue, DownloadProxy proxy) {
        this.queue = queue;
        this.proxy = proxy;
    }

    @Override
    public void run() {
        try {
            while (true) {
                DownloadTask task = queue.take();
                TMAssistantCallYYBParamStruct param = new TMAssistantCallYYBParamStruct();
                param.taskPackageName = task.packageName;
                TMAssistantCallYYBTaskInfo info = TMAssistantCallYYB_V2.getInstance().getDownloadTaskState(param);
                if (info != null) {
                    proxy.OnDownloadTaskStateChanged(param, info.mState, 0, null);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
