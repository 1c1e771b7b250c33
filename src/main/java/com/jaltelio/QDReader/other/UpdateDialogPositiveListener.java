package com.jaltelio.QDReader.other;

import android.content.DialogInterface;

import com.jaltelio.QDReader.components.update.UpdateChecker;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * "Update": starts downloading the new version; progress shows in the controller's dialog.
 */
class UpdateDialogPositiveListener implements DialogInterface.OnClickListener {
    final UpdateDialogController controller;

    UpdateDialogPositiveListener(UpdateDialogController controller) {
        this.controller = controller;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateChecker.startDownload(controller.activity, controller);
    }
}
