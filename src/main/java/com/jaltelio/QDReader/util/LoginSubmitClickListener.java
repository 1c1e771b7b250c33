/*
 * Submits the trimmed text of an input as the password for the stored account through the login
 * manager, using the host's login callback, and then closes the dialog.
 */
package com.jaltelio.QDReader.util;

import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginDialogHelper host;
    final EditText input;
    final String account;
    final DialogBuilder dialog;

    LoginSubmitClickListener(LoginDialogHelper host, EditText input, String account, DialogBuilder dialog) {
        this.host = host;
        this.input = input;
        this.account = account;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // An empty or whitespace-only field is passed on as an empty string, because nothing
        // checks the length.
        String password = input.getText().toString().trim();
        QDLoginManager.getInstance().loginWithToken(
                host.activity,
                account,
                password,
                host.loginCallback
        );
        // The dialog is closed after loginWithToken returns, so the outcome is left to
        // host.loginCallback.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
