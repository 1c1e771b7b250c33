/*
 * Dialog button listener that finishes the SendHongBaoActivity and then dismisses the dialog.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FinishActivityClickListener implements DialogInterface.OnClickListener {

    final SendHongBaoActivity activity;

    FinishActivityClickListener(SendHongBaoActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index which is not checked, so every button gets the same result.
        activity.finish();
        dialog.dismiss();
    }
}
