package com.jaltelio.QDReader.recharge.ui;

import android.view.View;

import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.widget.QDToast;

class AlipayPayButtonClickListener implements View.OnClickListener {
    final AlipayChargeFragment fragment;

    AlipayPayButtonClickListener(AlipayChargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Loading has not started on this path, so there is nothing to stop.
        if (!NetworkUtil.isNetworkAvailable(this.fragment.getActivity())) {
            QDToast.Show(this.fragment.getActivity(), ErrorCode.getResultMessage(-10004), false);
        } else {
            this.fragment.payButton.startLoading(2131166370);
            String text = this.fragment.amountEdit.getText().toString();
            // An empty field is an error only after it was touched; if untouched, the grid choice
            // already bound to moneyInfo is used.
            if (text.equals("") && this.fragment.amountEditTouched) {
                QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166080), 5000);
                this.fragment.payButton.stopLoading();
            } else {
                double amount;
                if (!text.equals("")) {
                    try {
                        amount = Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        amount = 0.0D;
                    }
                    // "0" and "0.00" both parse to 0.0 and are rejected here.
                    if (amount == 0.0D) {
                        QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166080), 5000);
                        this.fragment.payButton.stopLoading();
                        return;
                    }

                    this.fragment.bindMoneyAmount(amount);
                }

                // Exact string match with "0", so a bound "0.0" does not take this branch.
                if (this.fragment.moneyInfo != null && this.fragment.moneyInfo.getAmount().equals("0")) {
                    QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166083), 5000);
                    this.fragment.payButton.stopLoading();
                } else {
                    this.fragment.checkAndPay();
                }
            }

        }
    }
}
