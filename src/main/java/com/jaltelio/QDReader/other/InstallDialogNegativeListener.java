package com.jaltelio.QDReader.other;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * "Later" (or "exit" for a forced update): closes the dialog; a forced update also leaves the
 * screen.
 */
class InstallDialogNegativeListener implements DialogInterface.OnClickListener {
    final UpdateDialogController controller;
    final boolean forceUpdate;

    InstallDialogNegativeListener(UpdateDialogController controller, boolean forceUpdate) {
        this.controller = controller;
        this.forceUpdate = forceUpdate;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (forceUpdate) {
            controller.clearDensityCache();
            if (controller.activity != null) {
                controller.activity.finish();
            }
        }
    }
}
