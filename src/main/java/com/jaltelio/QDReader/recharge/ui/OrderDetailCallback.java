package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

/**
 * Order callback for RechargeFragment.
 */
class OrderDetailCallback implements ChargeCallback {
    final RechargeFragment fragment;

    OrderDetailCallback(RechargeFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Code -9 shows a fixed resource string. Other codes show the message alone, without the
        // code RechargeResultCallback appends.
        if (code != -9) {
            QDToast.Show(this.fragment.getActivity(), message, false);
        } else {
            QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166015), false);
        }

        this.fragment.payButton.stopLoading();
    }

    @Override
    public void onSuccess(ChargeResult result) {
        // Only a ChargeOrder payload plays the success state and passes the result on to
        // OpenPayUrlListener. Other payloads just stop loading, and non-zero codes change nothing.
        if (result.code == 0) {
            if (result.data instanceof ChargeOrder) {
                this.fragment.payButton.setButtonSuccess(new OpenPayUrlListener(this, result));
            } else {
                this.fragment.payButton.stopLoading();
            }
        }

    }
}
