package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.widget.QDToast;

class WxPayButtonClickListener implements View.OnClickListener {
    final WxRechargeFragment owner;

    WxPayButtonClickListener(WxRechargeFragment fragment) {
        owner = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // When offline, only a message is shown and loading never starts.
        if (!NetworkUtil.isNetworkAvailable(owner.getActivity())) {
            QDToast.Show(owner.getActivity(),
                    ErrorCode.getResultMessage(-10004),
                    false);
        } else {
            owner.payButton.startLoading(R.string.loading);
            String inputText = owner.amountInput.getText().toString();
            double amount;
            // Empty input is an error only after the user has touched the field. Otherwise the
            // grid amount already bound is used.
            if (inputText.equals("")) {
                if (owner.amountCleared) {
                    QDToast.Show(owner.getActivity(),
                            owner.getString(R.string.qshurumsg),
                            5000);
                    owner.payButton.stopLoading();
                    return;
                }
            } else {
                try {
                    amount = Double.parseDouble(inputText);
                } catch (NumberFormatException e) {
                    QDToast.Show(owner.getActivity(),
                            owner.getString(R.string.qshurumsg),
                            5000);
                    owner.payButton.stopLoading();
                    return;
                }
                // A typed zero such as "0.00" is rejected. Any other value replaces the bound
                // amount.
                if (amount == 0.0) {
                    QDToast.Show(owner.getActivity(),
                            owner.getString(R.string.qshurumsg),
                            5000);
                    owner.payButton.stopLoading();
                    return;
                } else {
                    owner.bindMoneyAmount(amount);
                }
            }
            // A bound amount of "0" shows the not-enough message instead of paying.
            if (owner.moneyInfo != null && owner.moneyInfo.getAmount().equals(
                    "0")) {
                QDToast.Show(owner.getActivity(),
                        owner.getString(R.string.errorcode_70005_paymoneynoenough),
                        5000);
                owner.payButton.stopLoading();
            } else {
                owner.validateAndPay();
            }
        }
    }
}
