/*
 * A Runnable that loads the info for one newly added package and stores it in the cache's app map.
 * It then reports an install success with the package's version code and posts event message 1012,
 * carrying the info, to the UI thread through LocalAppCache.postEvent. When the load returns null,
 * it only writes a log line and leaves the cache unchanged.
 */
package com.tencent.assistant.localres;

import android.os.Message;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.assistant.st.InstallStReporter;
import com.tencent.assistant.utils.LogUtil;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class PackageAddedTask implements Runnable {
    private String packageName;

    private LocalAppCache appCache;

    PackageAddedTask(LocalAppCache localAppCache, String packageName) {
        this.appCache = localAppCache;
        this.packageName = packageName;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public final void run() {
        LocalAppInfo info = SdkHelper.loadPackageInfo(this.packageName, false);
        LogUtil.logInfo("TASK_Sam", ">>onPackageAdded packageName = " + this.packageName);
        if (info != null) {
            LogUtil.logInfo("TASK_Sam", ">>onPackageAdded apk != null");
            // put replaces any existing entry with the same package name, so a reinstall
            // overwrites the old info.
            this.appCache.apps.put(info.packageName, info);
            Iterator it = this.appCache.listeners.iterator();
            while (it.hasNext()) {
                if (((AppChangeListener) ((WeakReference) it.next()).get()) == null) {
                }
            }
            InstallStReporter reporter = InstallStReporter.getInstance();
            if (info != null) {
                LogUtil.logDebug("TASK_Sam", ">>handleUIEvent localInfo != null");
                reporter.onInstallSuccess(info.packageName, info.versionCode, false);
            }
            // The message is taken from the global event dispatcher with the info as its payload,
            // then handed to the main handler instead of being sent from this thread.
            Message message = GlobalManager.self().getEventDispatcher().obtainMessage(1012, info);
            LocalAppCache.postEvent(this.appCache, message);
            return;
        }
        LogUtil.logInfo("TASK_Sam", ">>onPackageAdded apk == null");
    }
}
