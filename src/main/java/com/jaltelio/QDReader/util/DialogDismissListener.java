/*
 * Whenever the attached dialog is dismissed, for any reason, this tells the host's login listener
 * to hide its loading indicator.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final LoginDialogHelper host;

    DialogDismissListener(LoginDialogHelper host) {
        this.host = host;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // loginListener is read here with no null check, so the host must have one set whenever
        // this dialog can be dismissed.
        host.loginListener.hideLoading();
    }
}
