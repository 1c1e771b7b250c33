/*
 * Click handler that asks the login manager singleton for a new captcha picture for the stored
 * account. The result arrives through the stored verify callback; in CaptchaVerifyCallback,
 * OnRefreshPicture puts the new bitmap into the image view.
 */
package com.jaltelio.QDReader.util;

import android.view.View;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CaptchaRequestClickListener implements View.OnClickListener {
    final LoginDialogHelper host;
    final String account;
    final QDLoginManager.QQLoginImageVerifyCallBack callback;

    CaptchaRequestClickListener(LoginDialogHelper host, String account, QDLoginManager.QQLoginImageVerifyCallBack callback) {
        this.host = host;
        this.account = account;
        this.callback = callback;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // No input is read or checked here, and each click issues one refresh request.
        QDLoginManager.getInstance().refreshQQPicture(account, callback);
    }
}
