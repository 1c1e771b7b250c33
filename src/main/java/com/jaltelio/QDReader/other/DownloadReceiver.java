package com.jaltelio.QDReader.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Receives UpdateChecker's download progress broadcasts (total and downloaded bytes) and passes
 * them to the controller's progress dialog.
 */
class DownloadReceiver extends BroadcastReceiver {
    final UpdateDialogController controller;

    DownloadReceiver(UpdateDialogController controller) {
        this.controller = controller;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long total = intent.getLongExtra("total", 0L);
        long downloaded = intent.getLongExtra("downloaded", 0L);
        UpdateDialogController.dispatchProgress(controller, total, downloaded);
    }
}
