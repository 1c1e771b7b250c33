/*
 * Dialog-button handler that only cancels the dialog it belongs to. Unlike
 * DialogCancelClickListener, it sends nothing to the login listener, and the stored host is never
 * read.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SimpleCancelClickListener implements DialogInterface.OnClickListener {
    final LoginDialogHelper host;

    SimpleCancelClickListener(LoginDialogHelper host) {
        this.host = host;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
