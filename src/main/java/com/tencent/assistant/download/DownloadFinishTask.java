/*
 * Runs once a download has stopped, to check that the downloaded file is whole. When it is, the
 * task is marked COMPLETE and saved to the proxy's task table, success is reported to
 * DownloadStReporter, and message 1010 carrying the task is posted through the proxy's event
 * dispatcher. When it is not, the same task is cancelled by its ticket and then started again.
 */
package com.tencent.assistant.download;

import android.os.Message;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.DownloadStReporter;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

/**
 * 验证下载文件完整性,完整则完成,否则重新下载
 */
final class DownloadFinishTask implements Runnable {
    private DownloadProxy downloadManager;
    private DownloadTask task;

    DownloadFinishTask(DownloadProxy downloadManager, DownloadTask downloadTask) {
        this.downloadManager = downloadManager;
        this.task = downloadTask;
        // 热补丁防类预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.needAntiLazyLoad) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public final void run() {
        // The file check decides the whole outcome; nothing else about the task's state is read
        // here.
        boolean fileComplete = task.isFileComplete();
        if (fileComplete) {
            task.state = DownloadState.COMPLETE;
            SdkHelper.offsetByEnvironment(System.currentTimeMillis());
            // The record is saved before the report and the message are sent, so anything reading
            // the task table after the 1010 message sees the COMPLETE state.
            downloadManager.taskTable.saveDownloadInfo(task);
            DownloadStReporter.getInstance().reportDownloadSuccess(task);
            Message message = downloadManager.eventDispatcher.obtainMessage(1010, task);
            downloadManager.sendMessage(message); //广播下载完成
        } else {
            // Cancel comes before start, and the same task object and ticket are reused for
            // the restart.
            downloadManager.cancelDownload2(task.ticket);
            downloadManager.startDownload2(task);
        }
    }
}
