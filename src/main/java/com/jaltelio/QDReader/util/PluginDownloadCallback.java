/*
 * Tracks one plugin download started by PluginDownloader. It clears the loading dialog's message
 * on start; on success or error it dismisses the dialog and tells the optional listener. A
 * successful download also records the plugin's URL in settings.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.components.entity.PluginItem;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;

final class PluginDownloadCallback extends QDHttpCallback {

    final LoadingDialog dialog;
    final PluginItem plugin;
    final PluginDownloadListener callback;

    PluginDownloadCallback(LoadingDialog loadingDialog, PluginItem pluginItem, PluginDownloadListener listener) {
        dialog = loadingDialog;
        plugin = pluginItem;
        callback = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onStart() {
        dialog.setMessage("");
    }

    @Override
    public void onSuccess(QDHttpResp data) {
        QDConfig.getInstance().SetSetting("SettingLocalPluginUrl", plugin.getUrl());
        dialog.dismiss();
        // listener may be null, in which case only the dialog and the setting change.
        if (callback != null)
            callback.onComplete();
    }

    @Override
    public void onError(QDHttpResp error) {
        dialog.dismiss();
        // Only the error's message text reaches the listener.
        if (callback != null)
            callback.onFailure(error.getErrorMessage());
    }
}
