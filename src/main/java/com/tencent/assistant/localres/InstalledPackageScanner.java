/*
 * Rebuilds a map from package name to LocalAppInfo using the PackageManager's list of installed
 * packages. A package keeps the entry from the caller's previous map when that entry's recorded
 * lastModified equals the current modification time of the apk file; only its flags are refreshed.
 * Any other package is loaded again through SdkHelper.loadPackageInfo. Packages no longer
 * installed drop out, because the result is a new map rather than the old one. The context is
 * taken once, at construction, from GlobalManager.
 */
package com.tencent.assistant.localres;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talmetec.device.SdkHelper;
import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.patch.PatchConfig;
import com.tencent.radio.dalvikhack.AntiLazyLoad;
import com.tencent.radio.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstalledPackageScanner {

    private Context context;

    protected InstalledPackageScanner() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES && PatchConfig.hackEnabled) {
            System.out.print(AntiLazyLoad.class);
        }
        this.context = GlobalManager.self().getContext();
    }

    // Reuses cached entries whose apk file is unchanged and reloads the rest.
    public final Map<String, LocalAppInfo> scanInstalledApps(Map<String, LocalAppInfo> map, boolean z) {
        Map<String, LocalAppInfo> hashMap;
        if (map == null) {
            map = new HashMap();
        }
        hashMap = map;
        PackageManager packageManager = this.context.getPackageManager();
        HashMap hashMap2 = new HashMap();
        List installedPackages = packageManager.getInstalledPackages(0);
        // When the PackageManager returns null, the method returns null, even if the caller passed
        // a map.
        if (installedPackages == null) {
            hashMap = null;
        } else {
            for (int i = 0; i < installedPackages.size(); i++) {
                ApplicationInfo applicationInfo = ((PackageInfo) installedPackages.get(i)).applicationInfo;
                LocalAppInfo localAppInfo = hashMap.get(((PackageInfo) installedPackages.get(i)).packageName);
                File file = new File(applicationInfo.sourceDir);
                // A cached entry is kept only on an exact timestamp match. For example, cached
                // 1000 against a file time of 1500 forces a reload, and a reload that returns null
                // leaves that package out of the result.
                if (localAppInfo == null || localAppInfo.lastModified != file.lastModified()) {
                    LocalAppInfo loadPackageInfo = SdkHelper.loadPackageInfo(((PackageInfo) installedPackages.get(i)).packageName, false);
                    if (loadPackageInfo != null) {
                        hashMap2.put(loadPackageInfo.packageName, loadPackageInfo);
                    }
                    // Yields after each reload, which is the costly branch, so the scheduler can
                    // let other threads run during a long scan.
                    Thread.yield();
                } else {
                    hashMap2.put(localAppInfo.packageName, localAppInfo);
                    localAppInfo.flags = applicationInfo.flags;
                }
            }
            hashMap2.size();
            hashMap.size();
            // The caller's map is returned neither as the result nor changed in size, but reused
            // entries are the same objects, so their flags were updated in place.
            hashMap = hashMap2;
        }
        return hashMap;
    }

    static {
        InstalledPackageScanner.class.getSimpleName();
    }
}
