package com.jaltelio.QDReader.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.io.File;

/**
 * "Install": hands the downloaded apk to the package installer.
 */
class InstallDialogPositiveListener implements DialogInterface.OnClickListener {
    final UpdateDialogController controller;
    private final Context context;

    InstallDialogPositiveListener(UpdateDialogController controller, Context context) {
        this.controller = controller;
        this.context = context;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(StoragePaths.getApkFile())), "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            QDLog.exception(e);
            controller.showInstallFailed();
        }
    }
}
