/*
 * Click handler for a login dialog. It trims the text typed into the input field, starts a login
 * through QDLoginManager with that text and the owning LoginDialogHelper's callback, then closes
 * the dialog.
 */
package com.jaltelio.QDReader.util;

import android.view.View;
import android.widget.EditText;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class LoginClickListener implements View.OnClickListener {

    final LoginDialogHelper owner;
    final EditText inputField;
    final DialogBuilder guard;

    LoginClickListener(LoginDialogHelper helper, EditText editText, DialogBuilder dlg) {
        owner = helper;
        inputField = editText;
        guard = dlg;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        String input = inputField.getText().toString().trim();
        QDLoginManager.getInstance().loginWithAreaCode(input, false, null, owner.loginCallback);
        // The dialog is dismissed right after the login starts, without waiting for its result.
        if (guard.isShowing()) {
            guard.dismiss();
        }
    }
}
