/*
 * Receives the outcome of the validate-code submission sent by ConfirmPhoneClickListener, and
 * reaches the recharge fragment through that listener. Errors stop the pay button's loading and
 * show a toast; code -9 shows a fixed string resource instead of the given message. A result with
 * code 0 shows its message, stops loading and closes the activity with RESULT_OK; any other code
 * shows the message and leaves the screen open.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;
import android.app.Activity;

class ChargeApiCallback implements ChargeCallback {
    final ConfirmPhoneClickListener parent;

    ChargeApiCallback(ConfirmPhoneClickListener paramConfirmPhoneClickListener) {
        this.parent = paramConfirmPhoneClickListener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message) {
        this.parent.fragment.payButton.stopLoading();
        if (code != -9) {
            QDToast.Show(this.parent.fragment.getActivity(), message, false);
            return;
        }
        QDToast.Show(this.parent.fragment.getActivity(), this.parent.fragment.getString(2131166015), false);
    }

    @Override
    public void onSuccess(ChargeResult paramChargeResult) {
        if (paramChargeResult.code == 0) {
            QDToast.Show(this.parent.fragment.getActivity(), paramChargeResult.message, 0);
            this.parent.fragment.payButton.stopLoading();
            // RESULT_OK is set before finish so the activity that started this screen receives it.
            this.parent.fragment.getActivity().setResult(Activity.RESULT_OK);
            this.parent.fragment.getActivity().finish();
            return;
        }
        QDToast.Show(this.parent.fragment.getActivity(), paramChargeResult.message, 0);
        this.parent.fragment.payButton.stopLoading();
    }
}
