/*
 * Dialog-button handler that passes a string resource message to the host's login listener, when
 * one is set, and then cancels the dialog in which the button was pressed.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogCancelClickListener implements DialogInterface.OnClickListener {
    final LoginDialogHelper host;

    DialogCancelClickListener(LoginDialogHelper host) {
        this.host = host;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (host.loginListener != null) {
            host.loginListener.showLoadingMessage(host.activity.getString(R.string.User_passwordError));
        }
        // This acts on the DialogInterface passed in, so it works for whichever dialog the button
        // belongs to; cancelling also fires any cancel listener set on that dialog.
        dialog.cancel();
    }
}
