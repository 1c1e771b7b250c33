/*
 * Button handler on the tip dialog that reopens the mobile-bind input dialog with the same
 * multiField and fieldSpec the failed confirm used, so the user can enter the values again.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoginRetryClickListener implements DialogInterface.OnClickListener {
    final LoginConfirmClickListener parent;

    LoginRetryClickListener(LoginConfirmClickListener parent) {
        this.parent = parent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both values are read through the parent listener's final fields, so they are the ones
        // captured when that confirm listener was built.
        parent.host.showMobileBindDialog(parent.multiField, parent.fieldSpec);
    }
}
