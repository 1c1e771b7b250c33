/*
 * Handles the confirm button of the dialog shown by confirmPayment by calling sendCharge. The pay
 * button stays in its loading state until SubmitChargeCallback stops it.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ConfirmOkListener
        implements DialogInterface.OnClickListener
{
    final ChargeFragment fragment;

    ConfirmOkListener(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(DialogInterface paramDialogInterface, int which)
    {
        this.fragment.sendCharge();
    }
}
