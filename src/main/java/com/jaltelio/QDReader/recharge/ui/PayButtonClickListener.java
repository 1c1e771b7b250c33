/*
 * Checks a pay-button press against the owning fragment's state and starts the charge only if
 * every check passes. The checks run in order: network, chosen pay type, agreement, then typed
 * input. The first check that fails shows a toast and stops. On success it puts the button into
 * loading, saves the input, pay type and amount through ChargeInfoSetManager, and calls
 * submitCharge.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.widget.QDToast;

class PayButtonClickListener implements View.OnClickListener {
    final TabbedRechargeFragment owner;

    PayButtonClickListener(TabbedRechargeFragment owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtil.isNetworkAvailable(this.owner.getActivity())) {
            QDToast.Show(this.owner.getActivity(), ErrorCode.getResultMessage(-10004), false);
        } else if (this.owner.payType.equals("")) {
            QDToast.Show(this.owner.getActivity(), this.owner.getString(2131166505), 5000);
            this.owner.payButton.reset();
        } else if (!this.owner.agreeView.isAgreed()) {
            QDToast.Show(this.owner.getActivity(), this.owner.getString(2131166573), 5000);
            this.owner.payButton.reset();
        } else {
            // inputValue is written to the fragment before it is checked, so it holds the latest
            // text even when the press is rejected.
            this.owner.inputValue = this.owner.inputField.getText().toString();
            // One pay type, matched against a string resource, needs no input; with empty text and
            // any other pay type the press is rejected.
            if (!this.owner.payType.equals(this.owner.getString(2131165452)) &&
                    (this.owner.inputValue == null || this.owner.inputValue.equals(""))) {
                QDToast.Show(this.owner.getActivity(), this.owner.getString(2131165672), 1);
                this.owner.payButton.reset();
            } else {
                this.owner.payButton.startLoading(2131166370);
                ChargeInfoSetManager.getIntence().saveMobileMsgInfo(this.owner.inputValue, this.owner.payType,
                        this.owner.amount, true);
                this.owner.submitCharge();
            }
        }
    }
}
