/*
 * Turns a DownloadTask into one of five statistics models, one per download or install milestone,
 * and hands it to StatManager for immediate reporting. Each method copies the task's ids, package
 * name, version code and task type, and marks the model as not yet reported. Scene, channel, slot
 * and extra data are copied from statInfo only when statInfo is present; otherwise those fields
 * keep their defaults. The methods differ mainly in how the time field is set and in which result
 * codes they add. One instance sits behind a synchronized getter and holds no state between calls.
 */
package com.tencent.assistant.st;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.download.DownloadTask;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.model.DownloadCompleteModel;
import com.tencent.assistant.st.model.DownloadStartModel;
import com.tencent.assistant.st.model.DownloadStateModel;
import com.tencent.assistant.st.model.DownloadSuccessModel;
import com.tencent.assistant.st.model.InstallFinishModel;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

public final class DownloadStReporter {
    private static DownloadStReporter instance = null;

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance.
     */
    public static synchronized DownloadStReporter getInstance() {
        if (instance == null) {
            instance = new DownloadStReporter();
        }
        return instance;
    }

    private DownloadStReporter() {
        // Dalvik anti-lazy-load hack: references AntiLazyLoad so the class is not pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Stamps the model with the task's startTime rather than the current time, so the state report
     * is dated to when the download began.
     */
    public final void reportDownloadState(DownloadTask downloadTask) {
        DownloadStateModel downloadStateModel = new DownloadStateModel();
        // The task is dereferenced without a null check here and in every other method, so callers
        // must pass a real task.
        downloadStateModel.apkId = downloadTask.apkId;
        downloadStateModel.appId = downloadTask.appId;
        downloadStateModel.packageName = downloadTask.packageName;
        downloadStateModel.time = downloadTask.startTime;
        downloadStateModel.versionCode = downloadTask.versionCode;
        downloadStateModel.reported = false;
        downloadStateModel.taskType = downloadTask.taskType;
        if (downloadTask.statInfo != null) {
            downloadStateModel.scene = downloadTask.statInfo.scene;
            downloadStateModel.channel = downloadTask.statInfo.channelId;
            downloadStateModel.sourceScene = downloadTask.statInfo.sourceScene;
            downloadStateModel.sourceSlot = downloadTask.statInfo.sourceSlot;
            downloadStateModel.slot = downloadTask.statInfo.slot;
            downloadStateModel.extraData = downloadTask.statInfo.extraData;
        }
        // Each model is handed to reportImmediately as soon as it is built, and none of these
        // methods keeps a reference to it.
        StatManager.getInstance().reportImmediately(downloadStateModel);
    }

    public final void reportDownloadComplete(DownloadTask downloadTask) {
        DownloadCompleteModel downloadCompleteModel = new DownloadCompleteModel();
        downloadCompleteModel.apkId = downloadTask.apkId;
        downloadCompleteModel.appId = downloadTask.appId;
        downloadCompleteModel.packageName = downloadTask.packageName;
        // Unlike the state report, completion is dated to now, passed through
        // SdkHelper.offsetByEnvironment like every current time in these reporters.
        downloadCompleteModel.time = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
        downloadCompleteModel.taskType = downloadTask.taskType;
        downloadCompleteModel.versionCode = downloadTask.versionCode;
        downloadCompleteModel.reported = false;
        if (downloadTask.statInfo != null) {
            downloadCompleteModel.channel = downloadTask.statInfo.channelId;
            downloadCompleteModel.scene = downloadTask.statInfo.scene;
            downloadCompleteModel.sourceScene = downloadTask.statInfo.sourceScene;
            downloadCompleteModel.sourceSlot = downloadTask.statInfo.sourceSlot;
            downloadCompleteModel.slot = downloadTask.statInfo.slot;
            downloadCompleteModel.extraData = downloadTask.statInfo.extraData;
        }
        StatManager.getInstance().reportImmediately(downloadCompleteModel);
    }

    public final void reportDownloadStart(DownloadTask downloadTask) {
        DownloadStartModel downloadStartModel = new DownloadStartModel();
        downloadStartModel.apkId = downloadTask.apkId;
        downloadStartModel.appId = downloadTask.appId;
        downloadStartModel.packageName = downloadTask.packageName;
        // Start is also dated to the adjusted time at the moment of the call, not to the task's
        // startTime.
        downloadStartModel.time = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
        downloadStartModel.versionCode = downloadTask.versionCode;
        downloadStartModel.reported = false;
        downloadStartModel.taskType = downloadTask.taskType;
        if (downloadTask.statInfo != null) {
            downloadStartModel.scene = downloadTask.statInfo.scene;
            downloadStartModel.channel = downloadTask.statInfo.channelId;
            downloadStartModel.sourceScene = downloadTask.statInfo.sourceScene;
            downloadStartModel.sourceSlot = downloadTask.statInfo.sourceSlot;
            downloadStartModel.slot = downloadTask.statInfo.slot;
            downloadStartModel.extraData = downloadTask.statInfo.extraData;
        }
        StatManager.getInstance().reportImmediately(downloadStartModel);
    }

    public final void reportDownloadSuccess(DownloadTask downloadTask) {
        DownloadSuccessModel downloadSuccessModel = new DownloadSuccessModel();
        downloadSuccessModel.apkId = downloadTask.apkId;
        downloadSuccessModel.appId = downloadTask.appId;
        // The system-package check uses targetPackage, while packageName is the name that gets
        // reported.
        downloadSuccessModel.isSystemApp = SdkHelper.isSystemPackage(downloadTask.targetPackage);
        // Elapsed time since the task started, on the adjusted clock: if the adjusted now is 9000
        // and startTime is 4000, costTime is 5000.
        downloadSuccessModel.costTime = SdkHelper.offsetByEnvironment(System.currentTimeMillis()) - downloadTask.startTime;
        downloadSuccessModel.taskType = downloadTask.taskType;
        // downloadResult is read without a null check, so it must be set before success is
        // reported.
        downloadSuccessModel.downloadCode = downloadTask.downloadResult.code;
        downloadSuccessModel.packageName = downloadTask.packageName;
        // time carries the start moment and costTime the duration, so together they give the
        // finish moment.
        downloadSuccessModel.time = downloadTask.startTime;
        downloadSuccessModel.versionCode = downloadTask.versionCode;
        downloadSuccessModel.reported = false;
        if (downloadTask.statInfo != null) {
            downloadSuccessModel.scene = downloadTask.statInfo.scene;
            downloadSuccessModel.channel = downloadTask.statInfo.channelId;
            downloadSuccessModel.sourceScene = downloadTask.statInfo.sourceScene;
            downloadSuccessModel.sourceSlot = downloadTask.statInfo.sourceSlot;
            downloadSuccessModel.slot = downloadTask.statInfo.slot;
            downloadSuccessModel.extraData = downloadTask.statInfo.extraData;
        }
        StatManager.getInstance().reportImmediately(downloadSuccessModel);
        LogUtil.debug("TASK_Sam", "上报下载成功");
    }

    /**
     * Reports the final install outcome together with the download code, so both installResult and
     * downloadResult must be non-null when this is called.
     */
    public final void reportInstallFinish(DownloadTask downloadTask) {
        InstallFinishModel installFinishModel = new InstallFinishModel();
        installFinishModel.apkId = downloadTask.apkId;
        installFinishModel.isSystemApp = SdkHelper.isSystemPackage(downloadTask.targetPackage);
        installFinishModel.appId = downloadTask.appId;
        // Same duration rule as reportDownloadSuccess, measured up to the moment the install
        // finishes.
        installFinishModel.costTime = SdkHelper.offsetByEnvironment(System.currentTimeMillis()) - downloadTask.startTime;
        installFinishModel.taskType = downloadTask.taskType;
        installFinishModel.installCode = downloadTask.installResult.code;
        installFinishModel.installMessage = downloadTask.installResult.message;
        installFinishModel.downloadCode = downloadTask.downloadResult.code;
        // time and the end point of costTime come from separate clock reads, so they can differ
        // slightly.
        installFinishModel.time = SdkHelper.offsetByEnvironment(System.currentTimeMillis());
        installFinishModel.packageName = downloadTask.packageName;
        installFinishModel.reported = false;
        installFinishModel.versionCode = downloadTask.versionCode;
        if (downloadTask.statInfo != null) {
            installFinishModel.scene = downloadTask.statInfo.scene;
            installFinishModel.channel = downloadTask.statInfo.channelId;
            installFinishModel.sourceScene = downloadTask.statInfo.sourceScene;
            installFinishModel.sourceSlot = downloadTask.statInfo.sourceSlot;
            installFinishModel.slot = downloadTask.statInfo.slot;
            installFinishModel.extraData = downloadTask.statInfo.extraData;
        }
        StatManager.getInstance().reportImmediately(installFinishModel);
    }
}
