/*
 * Translates LoginCallback results for a TokenRequestTask's LoginTokenCallback, dropping every
 * call when that listener is null.
 */
package com.jaltelio.QDReader.components.user;

class TokenResultListener implements LoginCallback {

    final TokenRequestTask task;

    TokenResultListener(TokenRequestTask task) {
        this.task = task;
    }

    @Override
    public void onError(int returnCode, String retMsg) {
        // onError also carries success: code 0 becomes onLoginSuccess with an empty string, and
        // 1003 becomes onCaptchaRequired. Any other code, say 500, becomes onFailure with only the
        // message.
        if (returnCode == 0) {
            if (this.task.listener != null) {
                this.task.listener.onLoginSuccess("");
            }
        } else if (returnCode == 1003) {
            if (this.task.listener != null) {
                this.task.listener.onCaptchaRequired();
            }
        } else if (this.task.listener != null) {
            this.task.listener.onFailure(retMsg);
        }

    }

    @Override
    public void onSuccess(String tag) {
        if (this.task.listener != null) {
            this.task.listener.onSuccess(tag);
        }
    }

    @Override
    public void onCancel() {
        if (this.task.listener != null) {
            this.task.listener.onCancel();
        }
    }
}
