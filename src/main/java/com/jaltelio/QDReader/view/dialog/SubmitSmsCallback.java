/*
 * Handles the response to submitting the SMS code. Result 0 releases the owner, which dismisses
 * its dialog and unregisters the countdown receiver, then calls the result listener with an empty
 * string. Any other result shows the server's Message under the input and leaves the dialog open.
 * Network errors and exceptions while reading the response show a toast.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class SubmitSmsCallback extends QDHttpCallback {
    final SmsCodeView owner;

    SubmitSmsCallback(final SmsCodeView owner) {
        super();
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(QDHttpResp resp) {
        QDToast.Show(this.owner.context, resp.getErrorMessage(), false);
    }

    @Override
    public void onSuccess(QDHttpResp resp) {
        try {
            JSONObject json = resp.getJson();
            QDLog.e("json:", String.valueOf(json));
            if (json != null) {
                int result = json.optInt("Result");
                if (result == 0) {
                    // release runs before the listener, so the dialog is already gone when
                    // onResult runs.
                    this.owner.release();
                    if (this.owner.listener != null) {
                        this.owner.listener.onResult("");
                    }
                } else {
                    this.owner.showError(json.optString("Message"));
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
            this.onError(resp);
        }
    }
}
