/*
 * Handles the reply to a request whose success opens an SMS verification dialog. Code 0 passes the
 * string form of data to showSmsVerifyDialog and leaves the pay button loading; other codes toast
 * the result message and stop loading. Errors toast the message, or a fixed string resource for
 * code -9, then stop loading.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class RechargeToastCallback implements ChargeCallback {
    final TabbedRechargeFragment fragment;

    RechargeToastCallback(TabbedRechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (code != -9) {
            QDToast.Show(this.fragment.getActivity(), message, false);
        } else {
            QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166015), false);
        }
        this.fragment.payButton.stopLoading();
    }

    @Override
    public void onSuccess(ChargeResult paramChargeResult) {
        if (paramChargeResult.code == 0) {
            // data must not be null here, or toString throws NullPointerException.
            this.fragment.showSmsVerifyDialog(paramChargeResult.data.toString());
            return;
        }
        QDToast.Show(this.fragment.getActivity(), paramChargeResult.message, false);
        this.fragment.payButton.stopLoading();
    }
}
