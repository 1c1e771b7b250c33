/*
 * Receives the reply to the payment submitted by sendCharge. A result code of 0 stops the loading,
 * returns RESULT_OK and closes the activity; an error stops the loading and shows a toast.
 */
package com.jaltelio.QDReader.recharge.ui;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;
import android.app.Activity;

class SubmitChargeCallback
        implements com.jaltelio.QDReader.components.recharge.ChargeCallback
{
    final ChargeFragment fragment;

    SubmitChargeCallback(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onSuccess(ChargeResult paramChargeResult)
    {
        // A nonzero code in a success reply is not handled here.
        if (paramChargeResult.resultCode == 0)
        {
            this.fragment.payButton.stopLoading();
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
            this.fragment.getActivity().finish();
            QDLog.e(paramChargeResult.resultCode + paramChargeResult.message);
        }
    }

    public void onError(int code, String message)
    {
        this.fragment.payButton.stopLoading();
        QDLog.e(String.valueOf(code));
        // Code -9 gets a fixed resource message. Any other code shows the given message with the
        // code in brackets, so "failed" with code 12 shows "failed(12)".
        if (code != -9)
            QDToast.Show(this.fragment.getActivity(), message + "(" + code + ")", false);
        else
            QDToast.Show(this.fragment.getActivity(), this.fragment.getString(2131166015), false);
    }
}
