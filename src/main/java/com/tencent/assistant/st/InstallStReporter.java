/*
 * Tracks installs from start to success so that an install-success statistic is sent only when it
 * can be tied to a known download. reportInstallStart reports a start model and saves it both in a
 * memory map and in a table, keyed by package name and version code. onInstallSuccess then finds
 * the task and checks its state. It either reports success straight from the task or rebuilds it
 * from the saved start record, if that record is at most ten minutes old. Once either path has
 * run, the saved record is removed from both stores, and creating the single instance posts a
 * CacheReportTask to flush leftover table rows.
 */
package com.tencent.assistant.st;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.db.table.PageCache;
import com.tencent.assistant.download.DownloadProxy;
import com.tencent.assistant.download.DownloadState;
import com.tencent.assistant.download.DownloadTask;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.model.InstallInfo;
import com.tencent.assistant.st.model.InstallSuccessModel;
import com.tencent.assistant.utils.EventDispatcher;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InstallStReporter {
    private static InstallStReporter instance = null;
    /**
     * Memory copy of the start records, keyed by buildCacheKey; a concurrent map, so puts, gets
     * and removes need no outside locking.
     */
    private Map<String, InstallInfo> startModelCache;
    /**
     * Table-backed copy of the same start records. It is package-private so CacheReportTask can
     * query and delete its rows.
     */
    PageCache startModelTable;

    public static synchronized InstallStReporter getInstance() {
        if (instance == null) {
            instance = new InstallStReporter();
        }
        return instance;
    }

    private InstallStReporter() {
        // Dalvik anti-lazy-load hack: references AntiLazyLoad so the class is not pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
        startModelCache = new ConcurrentHashMap<>();
        startModelTable = new PageCache();
        // The flush task is posted only after both stores exist, because it reads startModelTable
        // through this reporter.
        EventDispatcher.getInstance().post(new CacheReportTask(this));
    }

    private static String buildCacheKey(DownloadTask downloadTask) {
        // The key is packageName, an underscore and versionCode: package com.foo.bar at version 12
        // gives com.foo.bar_12, so two versions of one package get separate entries.
        return new StringBuffer().append(downloadTask.packageName).append("_").append(downloadTask.versionCode).toString();
    }

    public final void reportInstallStart(DownloadTask downloadTask) {
        // A null task is ignored, but a non-null one must carry statInfo, which is read without a
        // check.
        if (downloadTask != null) {
            InstallInfo installInfo = new InstallInfo();
            installInfo.appId = downloadTask.appId;
            installInfo.apkId = downloadTask.apkId;
            installInfo.isSystemApp = SdkHelper.isSystemPackage(downloadTask.packageName) ? 1 : 0;
            installInfo.scene = downloadTask.statInfo.scene;
            installInfo.finished = false;
            installInfo.packageName = downloadTask.packageName;
            installInfo.channel = downloadTask.statInfo.channelId;
            installInfo.sourceScene = downloadTask.statInfo.sourceScene;
            installInfo.sourceSlot = downloadTask.statInfo.sourceSlot;
            installInfo.slot = downloadTask.statInfo.slot;
            installInfo.time = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
            installInfo.versionCode = downloadTask.versionCode;
            installInfo.extraData = downloadTask.statInfo.extraData;
            // The start is reported at once and then stored, so a later success can still be
            // matched to it after this report has gone out.
            StatManager.getInstance().reportImmediately(installInfo);
            LogUtil.debug("TASK_Sam", "上报安装开始" + " startKey = " + buildCacheKey(downloadTask));
            this.startModelCache.put(buildCacheKey(downloadTask), installInfo);
            // The insert result is only logged; if the table write fails, the memory entry still
            // lets a success in the same process be matched.
            LogUtil.debug("TASK_Sam", "上报安装开始" + " ret = " + this.startModelTable.insertInstallInfo(installInfo));
        }
    }

    /**
     * packageName and versionCode are used to find the task. When z is true,
     * success is reported straight from the task without needing a start record.
     */
    public final void onInstallSuccess(String packageName, int versionCode, boolean z) {
        // installInfo stays null unless the normal path finds a start record, and isSystemApp is
        // shared by both success branches.
        InstallInfo installInfo = null;
        boolean isSystemApp = false;
        LogUtil.debug("TASK_Sam", ">>onInstallSuccess");
        DownloadTask findTask = DownloadProxy.getInstance().findTask(packageName, versionCode);
        if (findTask == null) {
            LogUtil.debug("TASK_Sam", "安装成功上报 downloadInfo为空" + ", packageName = " + packageName + " versionCode = " + versionCode);
            ErrorReporter.getInstance().reportWithType(1, ErrorReportType.fromCode(4), "onInstallSuccess", "downloadInfo is null");
        } else {
            LogUtil.debug("TASK_Sam", "info.downloadState = " + findTask.state);
        }
        // Only COMPLETE, INSTALLED or INSTALLING pass. A missing task was already reported above,
        // so only a task in another state raises the wrong-state error here, and neither case
        // reports success or removes a saved record.
        if (findTask == null || !(findTask.state == DownloadState.COMPLETE || findTask.state == DownloadState.INSTALLED || findTask.state == DownloadState.INSTALLING)) {
            if (findTask != null) {
                LogUtil.debug("TASK_Sam", "安装成功上报，状态校验不通过，" + "state = " + findTask.state);
                ErrorReporter.getInstance().report(ErrorReportType.fromCode(4), "onInstallSuccess", "downloadInfo is state if wrong, state = " + findTask.state);
            }
        } else if (z) {
            LogUtil.debug("TASK_Sam", ">>handleUIEvent 静默安装成功，直接上报");
            if (findTask != null) {
                InstallSuccessModel installSuccessModel = new InstallSuccessModel();
                installSuccessModel.appId = findTask.appId;
                installSuccessModel.apkId = findTask.apkId;
                if (SdkHelper.isSystemPackage(findTask.packageName)) {
                    isSystemApp = true;
                }
                installSuccessModel.isSystemApp = isSystemApp ? 1 : 0;
                installSuccessModel.scene = findTask.statInfo.scene;
                installSuccessModel.reported = false;
                installSuccessModel.packageName = findTask.packageName;
                installSuccessModel.channel = findTask.statInfo.channelId;
                installSuccessModel.sourceScene = findTask.statInfo.sourceScene;
                installSuccessModel.sourceSlot = findTask.statInfo.sourceSlot;
                installSuccessModel.slot = findTask.statInfo.slot;
                installSuccessModel.time = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
                installSuccessModel.versionCode = findTask.versionCode;
                installSuccessModel.extraData = findTask.statInfo.extraData;
                StatManager.getInstance().reportImmediately(installSuccessModel);
                LogUtil.debug("TASK_Sam", "上报静默安装成功");
            }
            // The table row is deleted by apkId, while the memory entry is removed by the
            // package-and-version key.
            LogUtil.info("TASK_Sam", "delete db cache result = " + this.startModelTable.deleteByApkId(findTask.apkId));
            this.startModelCache.remove(buildCacheKey(findTask));
        } else {
            if (findTask != null) {
                // Memory is tried first and the table only on a miss, which lets a start whose
                // memory entry is gone still be matched.
                installInfo = this.startModelCache.get(buildCacheKey(findTask));
                if (installInfo == null) {
                    LogUtil.debug("TASK_Sam", ">>getStartModelFromCache memory cache 为空");
                    installInfo = this.startModelTable.queryInstallInfo(findTask.packageName, findTask.versionCode);
                }
            }
            LogUtil.debug("TASK_Sam", ">>handleUIEvent startModel = " + installInfo);
            // 600000 ms is 10 × 60 × 1000: a start stored at adjusted time T passes for a success
            // at T+540000 (nine minutes) and fails at T+660000 (eleven).
            if (installInfo != null) {
                // The install start record is only trusted for ten minutes
                if (SdkHelper.offsetByEnvironment(System.currentTimeMillis()) - installInfo.time <= 600000L) {
                    LogUtil.debug("TASK_Sam", ">>handleUIEvent 状态校验通过, appid = " + installInfo.appId);
                    if (installInfo != null) {
                        InstallSuccessModel installSuccessModel2 = new InstallSuccessModel();
                        installSuccessModel2.appId = installInfo.appId;
                        // Fields come from the saved start record rather than from the task, but
                        // time is the moment of success.
                        installSuccessModel2.scene = installInfo.scene;
                        installSuccessModel2.time = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
                        installSuccessModel2.packageName = installInfo.packageName;
                        installSuccessModel2.channel = installInfo.channel;
                        installSuccessModel2.sourceScene = installInfo.sourceScene;
                        installSuccessModel2.sourceSlot = installInfo.sourceSlot;
                        installSuccessModel2.versionCode = installInfo.versionCode;
                        installSuccessModel2.apkId = installInfo.apkId;
                        if (SdkHelper.isSystemPackage(installInfo.packageName)) {
                            isSystemApp = true;
                        }
                        installSuccessModel2.isSystemApp = isSystemApp ? 1 : 0;
                        installSuccessModel2.reported = false;
                        installSuccessModel2.slot = installInfo.slot;
                        installSuccessModel2.extraData = installInfo.extraData;
                        StatManager.getInstance().reportImmediately(installSuccessModel2);
                        LogUtil.debug("TASK_Sam", "上报普通安装成功");
                    }
                } else {
                    LogUtil.debug("TASK_Sam", ">>handleUIEvent 状态校验不通过, 超过十分钟");
                    ErrorReporter.getInstance().report(ErrorReportType.fromCode(4), "onInstallSuccess", "10 minutes is over");
                }
                // The record is deleted whether or not it passed the age check, so an expired
                // start cannot be matched by a later success.
                LogUtil.info("TASK_Sam", "delete db cache result = " + this.startModelTable.deleteByApkId(findTask.apkId));
                this.startModelCache.remove(buildCacheKey(findTask));
                return;
            }
            // With no start record in memory or in the table, an error is reported and nothing is
            // deleted.
            ErrorReporter.getInstance().report(ErrorReportType.fromCode(4), "onInstallSuccess", "startModel is null");
        }
    }
}
