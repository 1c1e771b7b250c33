package com.tencent.assistant.localres;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tencent.assistant.global.GlobalManager;
import com.tencent.assistant.utils.EventDispatcher;

/**
 * Keeps the app cache in step with the package broadcasts: an added package is loaded and
 * reported (PackageAddedTask), a replaced one reloaded (PackageUpdateTask), and a removed one
 * dropped and announced as event 1013. The add and remove halves of a replacement are left to
 * the replace broadcast.
 */
final class PackageChangedReceiver extends BroadcastReceiver {
    PackageChangedReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        LocalAppCache cache = LocalAppCache.getInstance();
        String action = intent.getAction();
        if (Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
            EventDispatcher.getInstance().post(new PackageUpdateTask(cache, packageName));
        } else if (Intent.ACTION_PACKAGE_ADDED.equals(action) && !replacing) {
            EventDispatcher.getInstance().post(new PackageAddedTask(cache, packageName));
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(action) && !replacing) {
            LocalAppInfo removed = cache.apps.remove(packageName);
            if (removed == null) {
                removed = new LocalAppInfo();
                removed.packageName = packageName;
            }
            Message message = GlobalManager.self().getEventDispatcher().obtainMessage(1013, removed);
            LocalAppCache.postEvent(cache, message);
        }
    }
}
