/*
 * When run, chooses the error text for a failed BookInfoLoader response and passes it to the
 * loader's listener. Code -20030 records SettingLoginOut as "LoginFailed". That code, or a flag
 * already set earlier, makes the listener get the -20030 message, while other failures pass on the
 * response's own message.
 */
package com.jaltelio.QDReader.components.api;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;

class LoginFailureTask implements Runnable {
    final BookInfoLoader owner;
    final QDHttpResp response;

    LoginFailureTask(BookInfoLoader bookInfoLoader, QDHttpResp qDHttpResp) {
        this.owner = bookInfoLoader;
        this.response = qDHttpResp;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (this.response.getCode() == -20030) {
            QDConfig.getInstance().SetSetting("SettingLoginOut", "LoginFailed");
            // With error type 1 the flag is still set, but the listener hears nothing.
            if (this.response.getErrorType() != 1 && this.owner.listener != null) {
                this.owner.listener.onError(ErrorCode.getResultMessage(-20030));
            }
        } else if (QDConfig.getInstance().GetSetting("SettingLoginOut", "0").equals("LoginFailed")) {
            if (this.response.getErrorType() != 1 && this.owner.listener != null) {
                this.owner.listener.onError(ErrorCode.getResultMessage(-20030));
            }
        } else if (this.owner.listener != null) {
            this.owner.listener.onError(this.response.getErrorMessage());
        }
    }
}
