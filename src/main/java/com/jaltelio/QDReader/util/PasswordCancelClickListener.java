/*
 * Cancel button of the password dialog. It shows a cancel message through the helper's progress
 * listener when one exists and then closes the dialog, the same steps BackClickListener takes for
 * the web-login dialog.
 */
package com.jaltelio.QDReader.util;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

 class PasswordCancelClickListener implements View.OnClickListener {
   final LoginDialogHelper owner;
    final DialogBuilder dialog;
    PasswordCancelClickListener(LoginDialogHelper owner, DialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (owner.loginListener != null) {
            owner.loginListener.showLoadingMessage(owner.activity.getString(R.string.errorlogin_cancelerror));
        }
        // The showing check keeps a dialog that is already closed from being dismissed again.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
