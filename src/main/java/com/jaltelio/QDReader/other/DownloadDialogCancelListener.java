package com.jaltelio.QDReader.other;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.update.UpdateChecker;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The download dialog was cancelled: the download stops. A forced update leaves the screen, as the confirm listener's forced path does.
 */
class DownloadDialogCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDialogController controller;
    final boolean forceUpdate;

    DownloadDialogCancelListener(UpdateDialogController controller, boolean forceUpdate) {
        this.controller = controller;
        this.forceUpdate = forceUpdate;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        UpdateChecker.cancelUpdate();
        if (forceUpdate) {
            controller.clearDensityCache();
            if (controller.activity != null) {
                controller.activity.finish();
            }
        }
    }
}
