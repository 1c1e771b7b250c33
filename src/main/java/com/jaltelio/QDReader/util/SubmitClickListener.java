/*
 * Submit button of the web-login dialog. It sends the trimmed code, with the account stored on the
 * helper, to QDLoginManager.verifyCheckCode and then closes the dialog. The outcome comes back
 * through the helper's loginCallback.
 */
package com.jaltelio.QDReader.util;

import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

 class SubmitClickListener implements View.OnClickListener {
    final LoginDialogHelper owner;
    final EditText input;
    final DialogBuilder dialog;

    SubmitClickListener(LoginDialogHelper owner, EditText input, DialogBuilder dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Trimming drops surrounding spaces, and an empty field yields "".
        String code = input.getText().toString().trim();
        QDLoginManager.getInstance().verifyCheckCode(owner.activity, owner.account, code, owner.loginCallback);
        // The dialog closes right after the call returns, whatever the verification result.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
