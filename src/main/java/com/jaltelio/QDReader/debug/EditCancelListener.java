package com.jaltelio.QDReader.debug;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Closes the edit dialog and keeps the stored value.
 */
class EditCancelListener implements DialogInterface.OnClickListener {
    final UserSettingsDebugFragment fragment;

    EditCancelListener(UserSettingsDebugFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
