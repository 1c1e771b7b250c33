/*
 * Handles a tap on QQWalletRechargeFragment's pay button. It checks the network, puts the button
 * into loading, validates the typed amount, binds it to the fragment and calls submitPay. Each
 * validation failure shows a toast and resets the button so the user can tap again.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.widget.QDToast;

class RechargeSubmitClickListener implements View.OnClickListener {
    final QQWalletRechargeFragment fragment;

    RechargeSubmitClickListener(QQWalletRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View paramView) {
        // With no network the button never enters loading, so a toast alone is shown and no reset
        // is needed.
        if (NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.payButton.startLoading(2131166370);
            String amountText = this.fragment.amountInput.getText().toString();
            // An empty field is an error only if the input was touched. Otherwise it falls through
            // with whatever moneyInfo was bound earlier, for example by a grid pick.
            if (amountText.equals("")) {
                if (this.fragment.inputTouched) {
                    QDToast.Show(this.fragment.getActivity(), this.fragment.getResString(2131166080), 5000);
                    this.fragment.payButton.reset();
                    return;
                }
            } else {
                double amount;
                try {
                    amount = Double.parseDouble(amountText);
                } catch (NumberFormatException e) {
                    amount = 0.0D;
                }
                if (amount == 0.0D) {
                    QDToast.Show(this.fragment.getActivity(), this.fragment.getResString(2131166080), 5000);
                    this.fragment.payButton.reset();
                    return;
                }
                this.fragment.bindMoneyAmount(amount);
            }
            // This check also covers the empty, untouched path, where moneyInfo comes from an
            // earlier binding. An amount string of "0" blocks payment.
            if ((this.fragment.moneyInfo != null) && (this.fragment.moneyInfo.getAmount().equals("0"))) {
                QDToast.Show(this.fragment.getActivity(), this.fragment.getResString(2131166083), 5000);
                this.fragment.payButton.reset();
                return;
            }
            this.fragment.submitPay();
            return;
        }
        QDToast.Show(this.fragment.getActivity(), ErrorCode.getResultMessage(-10004), false);
    }
}
