/*
 * Receives the login manager's captcha results and updates the captcha dialog's views.
 * OnCheckPicture branches on the error code. Code 0 closes both the loading dialog and the captcha
 * dialog. Code 2 shows the new picture and clears the input so the user can try again. Any other
 * code closes both dialogs and shows the message in a toast. OnRefreshPicture only replaces the
 * image.
 */
package com.jaltelio.QDReader.util;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

class CaptchaVerifyCallback implements QDLoginManager.QQLoginImageVerifyCallBack {
    final LoginDialogHelper host;
    final ImageView captchaImage;
    final EditText captchaInput;
    final DialogBuilder dialog;

    CaptchaVerifyCallback(LoginDialogHelper host, ImageView captchaImage, EditText captchaInput, DialogBuilder dialog) {
        this.host = host;
        this.captchaImage = captchaImage;
        this.captchaInput = captchaInput;
        this.dialog = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void OnCheckPicture(int errorCode, Bitmap bitmap, String account, String message) {
        QDLog.d("QDLoginUtil---OnCheckPicture----type:" + errorCode + "  ;error:" + message + "  ;account:" + account);
        // Example: errorCode 2 with a fresh bitmap keeps the captcha dialog open for a retry
        // against the new image, while errorCode 5 falls to the default branch and closes it.
        switch (errorCode) {
            case 0:
                host.dismissLoadingDialog();
                // The showing check keeps a dialog that has already been closed from being
                // dismissed a second time.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 2:
                QDToast.Show(host.activity, R.string.User_authCodeError, false);
                captchaImage.setImageBitmap(bitmap);
                // After this, the field is empty, so the next submit uses only what is typed for
                // the new image.
                captchaInput.setText("");
                host.dismissLoadingDialog();
                break;
            default:
                host.dismissLoadingDialog();
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The server's message is shown as it was received, after both dialogs are gone.
                QDToast.Show(host.activity, message, false);
                break;
        }
    }

    @Override
    public void OnRefreshPicture(Bitmap bitmap) {
        captchaImage.setImageBitmap(bitmap);
    }

    @Override
    public void onError(String message) {
        // Closes the loading dialog and toasts; the captcha dialog is left showing.
        host.dismissLoadingDialog();
        QDToast.Show(host.activity, message, false);
    }
}
