/*
 * Attached by showWebLoginDialog to its dialog. When that dialog is dismissed, it tells the
 * progress listener, if one is set, to hide its loading state.
 */
package com.jaltelio.QDReader.util;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

 class LoginDismissListener implements DialogInterface.OnDismissListener {
    final LoginDialogHelper owner;

    LoginDismissListener(LoginDialogHelper owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (owner.loginListener != null) {
            owner.loginListener.hideLoading();
        }
    }
}
