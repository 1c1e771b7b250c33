/*
 * Handles the reply to an SMS charge order. Errors log the code, stop the pay button's loading and
 * toast the message, or a fixed string resource when the code is -9. On code 0 the
 * SmsChargeTicket's token and ticket are stored on the fragment, and showConfirmDialog opens with
 * the ticket message and the parsed extraCode.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.charge.SmsChargeTicket;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

class ChargeOrderCallback implements ChargeCallback {
    final TabbedRechargeFragment fragment;

    ChargeOrderCallback(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message) {
        QDLog.d(code + "");
        this.fragment.payButton.stopLoading();
        if (code != -9) {
            QDToast.Show(this.fragment.getActivity(), message, false);
            return;
        }
        QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166015), false);
    }

    @Override
    public void onSuccess(ChargeResult paramChargeResult) {
        if (paramChargeResult.code == 0) {
            // data is cast to SmsChargeTicket; any other type throws ClassCastException.
            SmsChargeTicket smsTicket = (SmsChargeTicket)paramChargeResult.data;
            // extraCode must hold a decimal integer; null or other text makes parseInt throw
            // NumberFormatException before any field is stored.
            int i = Integer.parseInt(paramChargeResult.extraCode);
            // pendingToken and pendingTicket are read later by SmsLaunchCallback as the SMS
            // recipient and body.
            this.fragment.pendingToken = smsTicket.token;
            this.fragment.pendingTicket = smsTicket.ticket;
            this.fragment.showConfirmDialog(this.fragment.getString(2131166372), smsTicket.message, 0, i);
        }
    }

}
