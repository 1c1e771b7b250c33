/*
 * Goes once through every download record in the proxy's task table and republishes it into the
 * in-memory taskStore, keyed by ticket. Records that were still DOWNLOADING, FAIL or QUEUING are
 * turned into PAUSED and saved. A COMPLETE record whose file is no longer complete is deleted, and
 * so is an INSTALLED record whose package is found neither in LocalAppCache nor by the system
 * lookup. Deleted records are skipped, so they never reach taskStore. For tasks still in progress
 * the stored percentage is recomputed from received and total lengths.
 */
package com.tencent.assistant.download;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.localres.LocalAppCache;
import com.tencent.assistant.localres.LocalAppInfo;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.List;

/**
 * 刷新下载任务状态
 */
final class DownloadProgressRefresher implements Runnable
{
    private DownloadProxy downloadManager;

    DownloadProgressRefresher(DownloadProxy downloadManager)
    {
        this.downloadManager = downloadManager;
        // 热补丁防类预校验
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.needAntiLazyLoad) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public final void run()
    {
        List<DownloadTask> downloadTasks = downloadManager.taskTable.getAllDownloadInfos();
        // When the list is empty, neither the table nor taskStore is touched.
        if (!SdkHelper.isListEmpty(downloadTasks))
        {
            float receivedLength;
            float totalLength;
            int n;
            for (DownloadTask task : downloadTasks)
            {
                // The lengths are copied into floats so that the percentage division below is not
                // integer division, which would give 0 for every partial download.
                receivedLength = task.progressInfo.receivedLength;
                totalLength = task.progressInfo.totalLength;
                
                //未结束的任务置为暂停
                if (task.state == DownloadState.DOWNLOADING || task.state == DownloadState.FAIL || task.state == DownloadState.QUEUING) {
                    task.state = DownloadState.PAUSED;
                    downloadManager.taskTable.saveDownloadInfo(task);
                }

                //下载的文件被删除了,清除下载记录
                if (task.state == DownloadState.COMPLETE && !task.isFileComplete())
                {
                    downloadManager.taskTable.deleteByTicket(task.ticket);
                    continue;
                }

                //已卸载的应用删除下载记录
                if (task.state == DownloadState.INSTALLED)
                {
                    // The cached package list is tried first; the system is asked only when the
                    // cache has no entry.
                    LocalAppInfo appInfo = LocalAppCache.getInstance().getApp(task.packageName);
                    if (appInfo == null) {
                        //本地缓存中没有时从系统查询
                        appInfo = SdkHelper.loadPackageInfo(task.packageName, true);
                    }
                    if (appInfo == null) {
                        downloadManager.taskTable.deleteByTicket(task.ticket);
                        continue;
                    }
                }

                //重算百分比
                if (totalLength > 0 && task.state != DownloadState.COMPLETE && task.state != DownloadState.INSTALLED) {
                    // For example, 512 received of 2048 gives 100 × 512 / 2048 = 25.0, which is
                    // stored as 25. The cast truncates, so 99.9 becomes 99.
                    n = (int) (100.0F * receivedLength / totalLength);
                    task.progress = n;
                }

                // Only records that survived the deletion checks reach this line, because each
                // delete is followed by continue.
                downloadManager.taskStore.put(task.ticket, task);
            }
        }
    }
}
