/*
 * Click handler for a cancel-style button. It passes a string resource message to the host's login
 * listener when one is set, and then closes the given dialog.
 */
package com.jaltelio.QDReader.util;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class CancelClickListener implements View.OnClickListener {
    final LoginDialogHelper host;
    final DialogBuilder dialog;

    CancelClickListener(LoginDialogHelper host, DialogBuilder dialog) {
        this.host = host;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // The login listener is optional; when it is absent, the click only closes the dialog.
        if (host.loginListener != null) {
            host.loginListener.showLoadingMessage(host.activity.getString(R.string.User_passwordError));
        }
        // The dialog is dismissed only while it is showing, so a click on a dialog that is already
        // closed does nothing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
