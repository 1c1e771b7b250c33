/*
 * A Runnable that loads one package's info again through SdkHelper.loadPackageInfo and puts it
 * into the cache's app map under the package name the info reports, replacing the old entry.
 * Unlike PackageAddedTask, it posts no event and reports nothing, and a null load leaves the map
 * unchanged.
 */
package com.tencent.assistant.localres;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.lang.ref.WeakReference;
import java.util.Iterator;

final class PackageUpdateTask implements Runnable {
    private String packageName;

    private LocalAppCache appCache;

    PackageUpdateTask(LocalAppCache localAppCache, String packageName) {
        this.appCache = localAppCache;
        this.packageName = packageName;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public final void run() {
        LocalAppInfo info = SdkHelper.loadPackageInfo(this.packageName, false);
        if (info != null) {
            this.appCache.apps.put(info.packageName, info);
            Iterator it = this.appCache.listeners.iterator();
            while (it.hasNext()) {
                if (((AppChangeListener) ((WeakReference) it.next()).get()) == null) {
                }
            }
        }
    }
}
