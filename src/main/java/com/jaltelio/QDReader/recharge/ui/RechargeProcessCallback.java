/*
 * Takes the result of submitting a charge from ChargeDetailFragment. On error it shows a toast and
 * resets the pay button. On success it switches the pay button to its success state with a
 * PayRetryCallback, which passes the order on once the animation ends.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDToast;

class RechargeProcessCallback
        implements ChargeCallback
{
    final ChargeDetailFragment fragment;

    RechargeProcessCallback(ChargeDetailFragment paramChargeDetailFragment)
    {
        this.fragment = paramChargeDetailFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Code -9 shows a fixed string resource instead of the message. Any other code shows the
        // message with the code appended, so message "failed" with code 3 shows "failed(3)".
        if (code != -9) {
            QDToast.Show(this.fragment.getActivity(), message + "(" + code + ")", false);
        } else {
            QDToast.Show(this.fragment.getActivity(), this.fragment.getResString(2131166015), false);
        }
        // The reset runs after either toast, so every error path returns the button from loading.
        this.fragment.payButton.reset();
    }

    @Override
    public void onSuccess(ChargeResult paramChargeResult) {
        this.fragment.payButton.setButtonSuccess(new PayRetryCallback(this, paramChargeResult));
    }
}
