/*
 * Handles the cancel button of the confirmation dialog shown by confirmPayment by ending the
 * loading state that PayClickListener started on the pay button.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmCancelListener
        implements DialogInterface.OnClickListener
{
    final ChargeFragment fragment;

    ConfirmCancelListener(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(DialogInterface paramDialogInterface, int which)
    {
        this.fragment.payButton.stopLoading();
    }
}
