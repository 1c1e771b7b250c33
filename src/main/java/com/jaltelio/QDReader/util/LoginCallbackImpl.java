/*
 * Receives the results of the password, auth-code and token logins started by LoginDialogHelper
 * and turns each into the next step: another dialog, a message or an error. It writes account,
 * pendingToken and errorCount back into the helper, so the dialogs it opens act on the latest
 * values.
 */
package com.jaltelio.QDReader.util;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.components.user.FullLoginCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoginCallbackImpl implements FullLoginCallback {
    /**
     * Set by onSuccess from NoticeUtil.showMztNotice. onError reads it to decide whether the
     * progress UI stays cancelable.
     */
    private boolean verified;
    final LoginDialogHelper owner;

    LoginCallbackImpl(LoginDialogHelper owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Code 0 is handled as success: the stored username, if there is one, goes to
        // ChargeInfoSetManager, and the token-error count restarts.
        if (errorCode == 0) {
            if (this.owner.loginListener != null) {
                this.owner.loginListener.setCancelable(!this.verified);
            }
            if (!"".equals(this.owner.orderId)) {
                ChargeInfoSetManager.getIntence().setUserName(this.owner.orderId);
            }
            this.owner.errorCount = 0;
        } else if (this.owner.activity.getString(R.string.errorlogin_tokeninvalid).equals(errorMessage)) {
            // Counts repeated token-invalid messages. Example: with errorCount at 0, five such
            // errors show the message and raise the count to 5, and the sixth calls showLoading
            // instead and resets it to 0.
            if (this.owner.errorCount == 5) {
                if (this.owner.loginListener != null) {
                    this.owner.loginListener.showLoading();
                }
                this.owner.errorCount = 0;
            } else {
                owner.errorCount++;
                if (this.owner.loginListener != null) {
                    this.owner.loginListener.showLoadingMessage(errorMessage);
                }
            }
        } else if (errorCode == -1012014 && owner.mode == 0) {
            owner.showWebLoginDialog(owner.pendingToken);
            if (this.owner.loginListener != null) {
                this.owner.loginListener.showLoadingMessage(errorMessage);
            }
        } else if (errorCode == 1003) {
            if (this.owner.loginListener != null) {
                this.owner.loginListener.showError(this.owner.activity.getString(R.string.tip_cannotcharge_nolocalcreidt));
            }
        } else if (this.owner.loginListener != null) {
            this.owner.loginListener.showLoadingMessage(errorMessage);
        }
    }

    @Override
    public void onPasswordRequired() {
        owner.showPasswordDialog();
    }

    @Override
    public void onCheckCodeSessionKey(String s) {
        owner.showSmsCodeDialog(s);
    }

    @Override
    public void onBindSuccess(String custId, String mobile) {
        this.owner.account = custId;
        // The mobile number becomes the dialog's title argument, which selects the single-field
        // bind form.
        owner.showMobileBindDialog(mobile, null);
    }

    @Override
    public void onLoginSuccess(String custId, String token) {
        owner.account = custId;
        // Saving the token lets a later -1012014 error reopen the same web dialog.
        owner.pendingToken = token;
        owner.showWebLoginDialog(token);
    }

    @Override
    public void onRegisterSuccess(String custId, String phone) {
        owner.account = custId;
        // Passing the phone as tip with a null title selects the per-character form of the bind
        // dialog.
        owner.showMobileBindDialog(null, phone);
    }

    @Override
    public void onSelectAccount(final String account, final String[] values) {
        this.owner.account = account;
        // No previous answers are passed, so every field starts empty.
        owner.showDigitsInputDialog(values, null);
    }

    @Override
    public void onSuccess(final String data) {
        this.verified = NoticeUtil.showMztNotice(owner.activity, data, true);
    }

    @Override
    public void onCancel() {

    }
}
