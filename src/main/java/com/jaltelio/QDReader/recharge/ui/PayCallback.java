/*
 * Receives the outcome of a charge submission for the fragment. A success with code 0 puts the pay
 * button into its success state, with a RechargeRetryAction that opens the returned order's URL.
 * Any other success code leaves the button untouched. Errors reset the button and show the message
 * with its code appended.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class PayCallback implements ChargeCallback {
    final TabbedRechargeFragment owner;

    PayCallback(TabbedRechargeFragment owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onSuccess(ChargeResult record) {
        if (record.code == 0) {
            ChargeOrder order = (ChargeOrder) record.data;
            this.owner.payButton.setButtonSuccess(new RechargeRetryAction(this, order.url));
        }

    }

    @Override
    public void onError(int code, String message) {
        this.owner.payButton.reset();
        // Code -9 shows a fixed resource string instead of the server message.
        if (code != -9) {
            QDToast.Show(this.owner.getActivity(), message + "(" + code + ")", false);
        } else {
            QDToast.Show(this.owner.getActivity(), this.owner.getString(2131166015), false);
        }

    }
}
