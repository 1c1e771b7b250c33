/*
 * Dialog button listener that dismisses the held DialogBuilder and, through the QDConfig
 * singleton, resets the stored hongbao count and total settings to the string 0.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class HongBaoResetClickListener implements DialogInterface.OnClickListener {

    final SendHongBaoActivity activity;
    final DialogBuilder dialog;

    HongBaoResetClickListener(SendHongBaoActivity activity, DialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface v, int buttonId) {
        // The builder held in dialog is the one dismissed, not the DialogInterface v passed in,
        // and buttonId is ignored.
        dialog.dismiss();
        QDConfig.getInstance().SetSetting("SettingHongbaoNum", "0");
        QDConfig.getInstance().SetSetting("SettingHongbaoTotal", "0");
    }
}
