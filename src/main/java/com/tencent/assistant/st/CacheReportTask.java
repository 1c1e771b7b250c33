/*
 * Flushes install statistics that were stored but never reported. It reads every record from the
 * reporter's table, sends the non-null ones in one batch, then deletes exactly the rows it sent.
 * InstallStReporter posts it to the event dispatcher from its constructor.
 */
package com.tencent.assistant.st;

import android.util.Pair;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.debug.DebugManager;
import com.tencent.assistant.global.SdkInfoHelper;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.model.StatRecord;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;
import java.util.List;

final class CacheReportTask implements Runnable {
    private InstallStReporter reporter;

    CacheReportTask(InstallStReporter installStReporter) {
        this.reporter = installStReporter;
        // Dalvik anti-lazy-load hack: references AntiLazyLoad so the class is not pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public final void run() {
        LogUtil.debug("SDKInstallSTManager", ">>reportCacheData run start");
        List arrayList = new ArrayList();
        // Each pair holds a table row id and its record; the ids are collected alongside the
        // records so the delete below matches what was reported.
        List<Pair<Long, StatRecord>> queryInstallRecords = this.reporter.startModelTable.queryInstallRecords();
        LogUtil.debug("SDKInstallSTManager", ">>reportCacheData models = " + queryInstallRecords);
        List collection = null;
        if (!SdkHelper.isListEmpty(queryInstallRecords)) {
            collection = new ArrayList();
            for (Pair pair : queryInstallRecords) {
                // Rows whose record is null are skipped, and since their ids are not collected,
                // they stay in the table.
                if (pair.second != null) {
                    collection.add(pair.second);
                    if (SdkInfoHelper.isEnabled()) {
                        DebugManager instance = DebugManager.getInstance();
                        StringBuilder stringBuilder = new StringBuilder("发现未上报安装，安装");
                        // Type 4 is printed as success and any other type as failure.
                        stringBuilder.append(((StatRecord) pair.second).getType() == 4 ? "成功" : "失败");
                        instance.printUILog(stringBuilder.toString());
                    }
                    arrayList.add(pair.first);
                }
            }
        }
        if (collection != null) {
            // Reporting comes before deletion, so a crash between the two leaves the rows to be
            // sent again on the next run rather than lost.
            StatManager.getInstance().reportBatchImmediately(collection);
        }
        if (!SdkHelper.isListEmpty(arrayList)) {
            this.reporter.startModelTable.deleteByIds(arrayList);
        }
    }
}
