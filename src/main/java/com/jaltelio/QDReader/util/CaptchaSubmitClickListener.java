/*
 * Submits a typed captcha. It trims the input and rejects codes shorter than four characters with
 * a toast, then hides the soft keyboard, changes the host's loading dialog message and sends the
 * code to the login manager. The outcome comes back through the stored verify callback, which
 * decides whether the dialog closes or a new picture is shown.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class CaptchaSubmitClickListener implements View.OnClickListener {
    final LoginDialogHelper host;
    final EditText captchaInput;
    final String account;
    final QDLoginManager.QQLoginImageVerifyCallBack callback;

    CaptchaSubmitClickListener(LoginDialogHelper host, EditText captchaInput, String account, QDLoginManager.QQLoginImageVerifyCallBack callback) {
        this.host = host;
        this.captchaInput = captchaInput;
        this.account = account;
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        String code = captchaInput.getText().toString().trim();
        // Example: "ab12 " trims to "ab12", which has four characters and passes. "abc" is
        // rejected, and then neither the keyboard nor the login manager is touched.
        if (code == null || code.length() == 0 || code.length() < 4) {
            QDToast.Show(host.activity, R.string.User_inputRightAuthCode, false);
            return;
        }

        InputMethodManager imm = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This hides the keyboard attached to the captcha field's window. With HIDE_NOT_ALWAYS, a
        // keyboard that the user opened explicitly stays open.
        imm.hideSoftInputFromWindow(captchaInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        host.loadingDialog.setMessage(host.activity.getString(R.string.User_checking_authCode));
        // The bytes come from the trimmed text, in the platform default charset.
        QDLoginManager.getInstance().checkQQPicture(
                account,
                code.getBytes(),
                callback
        );
    }
}
