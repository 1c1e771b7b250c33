/*
 * Handles the reply to a recharge request. Code 0 plays the pay button's success animation and
 * hands off to FinishAfterAnimation, which closes the activity; any other code goes through
 * onError. onError stops loading and toasts the message with the code in brackets, except for code
 * -9, which shows a fixed string resource.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class RechargeFinishCallback implements ChargeCallback {
    final TabbedRechargeFragment fragment;

    RechargeFinishCallback(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.fragment.payButton.stopLoading();
        if (code != -9) {
            // For example, message "failed" with code 3 is shown as "failed(3)".
            QDToast.Show(this.fragment.getActivity(), message + "(" + code + ")", false);
            return;
        }
        QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166015), false);
    }

    @Override
    public void onSuccess(ChargeResult paramChargeResult) {
        // A nonzero code is handled as an error: the button stops loading and a message is shown.
        if (paramChargeResult.code == 0) {
            this.fragment.payButton.setButtonSuccess(new FinishAfterAnimation(this, paramChargeResult));
        } else {
            // The result's own message is not passed on: onError gets a fixed string, so a nonzero
            // code other than -9 shows that string followed by the code.
            onError(paramChargeResult.code, this.fragment.getString(2131166015));
        }
    }

}
