/*
 * Handles the charge response for the fragment. On code 0, an action of SMSVerification casts
 * record.data to a String and passes it to showInputDialog. Any other action resets the pay button
 * and shows a fixed message. Errors are logged, then reset the button and show a toast in the same
 * way as PayCallback.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

class VerifyCallback implements ChargeCallback {
    final TabbedRechargeFragment owner;

    VerifyCallback(TabbedRechargeFragment owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(ChargeResult record) {
        if (record.code == 0) {
            // The null check comes first, so a missing action falls through to the reset branch
            // instead of throwing.
            if (record.action != null && record.action.equals("SMSVerification")) {
                this.owner.showInputDialog((String) record.data);
            } else {
                this.owner.payButton.reset();
                QDToast.Show(this.owner.getActivity(), this.owner.getString(2131166015), false);
            }
        }

    }

    @Override
    public void onError(int code, String message) {
        QDLog.d("" + code);
        this.owner.payButton.reset();
        if (code != -9) {
            QDToast.Show(this.owner.getActivity(), message + "(" + code + ")", false);
        } else {
            QDToast.Show(this.owner.getActivity(), this.owner.getString(2131166015), false);
        }

    }
}
