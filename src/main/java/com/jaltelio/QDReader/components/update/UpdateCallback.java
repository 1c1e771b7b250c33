package com.jaltelio.QDReader.components.update;

import android.content.Context;

/**
 * How an update check and the new version's download show themselves: dialogs on a screen, or
 * notifications from a service.
 */
public interface UpdateCallback {
    void showUpdateDialog(String message, boolean forceUpdate);

    void showInstallDialog(Context context, String message, boolean forceUpdate);

    void showDownloadDialog(boolean forceUpdate);

    void showNetworkErrorToast();

    boolean dismissDownloadDialog();

    void showDownloadFailed();

    void showInstallFailed();

    void showInstallNotification(String version);

    void showUpdateNotification(String version);

    void showRetryMessage(int code, String message);
}
