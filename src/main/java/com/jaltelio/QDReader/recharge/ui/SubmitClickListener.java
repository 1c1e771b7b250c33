/*
 * Click handler for the RechargeFragment pay button that checks preconditions before calling pay.
 * Without a network it shows the message for error -10004 and stops. Otherwise loading starts,
 * then a typed amount is parsed and bound, while a zero amount, or an empty field once
 * amountEditTouched is set, shows an error and stops loading. A moneyInfo status of "0" also stops
 * it; otherwise pay runs.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.widget.QDToast;

class SubmitClickListener implements View.OnClickListener {
    final RechargeFragment fragment;

    SubmitClickListener(RechargeFragment paramRechargeFragment) {
        this.fragment = paramRechargeFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        if (!NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
            QDToast.Show(this.fragment.getActivity(), ErrorCode.getResultMessage(-10004), false);
            return;
        }
        // Loading starts before validation, so each early return below has to call stopLoading.
        this.fragment.payButton.startLoading(2131166370);
        String amountText = this.fragment.amountEdit.getText().toString();
        if (!amountText.equals("")) {
            // Non-numeric text counts as 0.0. "0" and "0.00" both equal 0.0 and are rejected.
            double amount;
            try {
                amount = Double.parseDouble(amountText);
            } catch (NumberFormatException e) {
                amount = 0.0D;
            }
            if (amount == 0.0D) {
                QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166080), 5000);
                this.fragment.payButton.stopLoading();
                return;
            }
            // bindMoneyAmount gets the parsed value, for example "12.5" gives 12.5, before the
            // moneyInfo check runs.
            this.fragment.bindMoneyAmount(amount);
        } else if (this.fragment.amountEditTouched) {
            QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166080), 5000);
            this.fragment.payButton.stopLoading();
            return;
        }
        if ((this.fragment.moneyInfo != null) && (this.fragment.moneyInfo.getStatus().equals("0"))) {
            QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166083), 5000);
            this.fragment.payButton.stopLoading();
            return;
        }
        this.fragment.pay();
    }
}
