package com.jaltelio.QDReader.other;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The update offer was cancelled (back key). A forced update leaves the screen, as the confirm listener's forced path does.
 */
class UpdateDialogCancelListener implements DialogInterface.OnCancelListener {
    final UpdateDialogController controller;
    final boolean forceUpdate;

    UpdateDialogCancelListener(UpdateDialogController controller, boolean forceUpdate) {
        this.controller = controller;
        this.forceUpdate = forceUpdate;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (forceUpdate) {
            controller.clearDensityCache();
            if (controller.activity != null) {
                controller.activity.finish();
            }
        }
    }
}
