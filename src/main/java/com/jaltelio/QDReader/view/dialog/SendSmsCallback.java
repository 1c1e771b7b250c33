/*
 * Handles the response to SmsCodeView's request for an SMS code. Result 0 registers
 * CountdownReceiver once and starts DailyWorksService through startSmsService. Any other result
 * shows the server's Message and re-enables the send button. Network errors and exceptions while
 * reading the response show a toast with the response's error message.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.IntentFilter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class SendSmsCallback extends QDHttpCallback {
    final SmsCodeView owner;

    SendSmsCallback(final SmsCodeView owner) {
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
            // A null body changes nothing, so the send button keeps its current state.
            if (json != null) {
                int result = json.optInt("Result");
                if (result == 0) {
                    // receiverRegistered prevents registering the same receiver again on repeated
                    // sends; release() checks the same flag before unregistering.
                    if (!this.owner.receiverRegistered) {
                        IntentFilter intent = new IntentFilter();
                        // Only broadcasts with this action reach CountdownReceiver.
                        intent.addAction("com.jaltelio.QDReader.DailyWorksService.ACTION_HONGBAO_SMS");
                        this.owner.context.registerReceiver(this.owner.receiver, intent);
                        this.owner.receiverRegistered = true;
                    }
                    this.owner.startSmsService();
                } else {
                    this.owner.showError(json.optString("Message"));
                    this.owner.enableSendButton();
                }
            }
        } catch (Exception e) {
            QDLog.exception(e);
            this.onError(resp);
        }
    }
}
