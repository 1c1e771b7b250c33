/*
 * Works out the download or install state to show for one package and version. It takes the task
 * that DownloadProxy finds for that package and version and, for completed or installed tasks,
 * checks it against the version actually on the device, looked up first in LocalAppCache and then
 * through SdkHelper. With no task, only the installed version decides the state. One shared
 * instance is handed out by getInstance.
 */
package com.tencent.assistant.download;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.localres.LocalAppCache;
import com.tencent.assistant.localres.LocalAppInfo;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

public final class DownloadStatusQuery {
    /**
     * Created on the first getInstance call; that method is synchronized, so concurrent first
     * calls still produce only one instance.
     */
    private static DownloadStatusQuery instance = null;

    public static synchronized DownloadStatusQuery getInstance() {
        if (instance == null) {
            instance = new DownloadStatusQuery();
        }
        return instance;
    }

    private DownloadStatusQuery() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Always returns a new record; installedVersionCode is set only when a package was found on
     * the device.
     */
    public final DownloadRecord getDownloadStatus(String packageName, int versionCode) {
        DownloadTask task = DownloadProxy.getInstance().findTask(packageName, versionCode);
        DownloadRecord status = new DownloadRecord();
        if (task != null) {
            status.taskKey = task.ticket;
            status.recordType = 1;
            status.extraInfo = task.extraInfo;
            LocalAppInfo appInfo = null;
            // States from queuing through failed are passed through as they are; only COMPLETE and
            // INSTALLED are checked against the device.
            switch (task.state) {
                case QUEUING:
                case INIT:
                case DOWNLOADING:
                case PAUSED:
                case FAIL:
                    status.state = task.state;
                    break;
                case COMPLETE:
                    appInfo = LocalAppCache.getInstance().getApp(packageName);
                    if (appInfo == null) {
                        appInfo = SdkHelper.loadPackageInfo(packageName, true);
                    }
                    // A finished task keeps COMPLETE only when its file is ready and the device
                    // lacks the requested version. For example, with 6 requested and the file
                    // ready, installed 5 gives COMPLETE, and installed 6 gives INSTALLED with
                    // installedVersionCode 6; a missing file with no package gives INIT.
                    if (!task.isFileReady() || (appInfo != null && appInfo.versionCode >= versionCode)) {
                        if (appInfo != null) {
                            status.state = appInfo.versionCode >= versionCode ? DownloadState.INSTALLED
                                    : DownloadState.UPDATE;
                            status.installedVersionCode = appInfo.versionCode;
                        } else {
                            status.state = DownloadState.INIT;
                        }
                    } else {
                        status.state = DownloadState.COMPLETE;
                    }
                    break;
                // A task marked installed is checked again because the package may be gone or
                // older; if it is absent, the state falls back to COMPLETE when the file is ready,
                // otherwise to INIT.
                case INSTALLED:
                    appInfo = LocalAppCache.getInstance().getApp(packageName);
                    if (appInfo == null) {
                        appInfo = SdkHelper.loadPackageInfo(packageName, true);
                    }
                    if (appInfo != null) {
                        status.state = appInfo.versionCode >= versionCode ? DownloadState.INSTALLED
                                : DownloadState.UPDATE;
                        status.installedVersionCode = appInfo.versionCode;
                    } else {
                        status.state = task.isFileReady() ? DownloadState.COMPLETE : DownloadState.INIT;
                    }
                    break;
                case INSTALLING:
                    status.state = task.state;
                    break;
                default:
                    status.state = task.state;
                    break;
            }
        } else {
            // With no task, only the installed version decides: requesting 8 with 7 installed
            // gives UPDATE, equal or newer gives INSTALLED, and a missing package gives INIT.
            LocalAppInfo appInfo = LocalAppCache.getInstance().getApp(packageName);
            if (appInfo == null) {
                appInfo = SdkHelper.loadPackageInfo(packageName, true);
            }
            if (appInfo != null) {
                status.state = versionCode > appInfo.versionCode ? DownloadState.UPDATE
                        : DownloadState.INSTALLED;
                status.installedVersionCode = appInfo.versionCode;
            } else {
                status.state = DownloadState.INIT;
            }
        }
        return status;
    }
}
