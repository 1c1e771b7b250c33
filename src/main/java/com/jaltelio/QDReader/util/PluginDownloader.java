/*
 * Starts downloading a payment plugin to its local plugin file. Progress and the result go to a
 * PluginDownloadCallback, which owns the loading dialog.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.PluginItem;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;

public class PluginDownloader {
    public PluginDownloader() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void downloadPlugin(Context act, PluginItem plugin, PluginDownloadListener listener) {
        // A null plugin does nothing, and the listener is then never called.
        if (plugin != null) {
            LoadingDialog dialog = new LoadingDialog(act);
            QDHttp http = new QDHttp();
            http.setUseCache(false);
            // The target path comes from the plugin id and the source from its URL.
            http.download(act, plugin.getUrl(), StoragePaths.getPluginFile(plugin.getId()), new PluginDownloadCallback(dialog, plugin, listener), true, true);
        }
    }
}
