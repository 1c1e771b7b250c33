/*
 * Dialog button handler that cancels the dialog and then returns the owning fragment's pay button
 * to its idle state, so a user who backs out can press pay again.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final TabbedRechargeFragment owner;

    CancelClickListener(TabbedRechargeFragment owner)
    {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        // This runs after cancel, so the button leaves its loading state only once the dialog is
        // gone.
        this.owner.payButton.reset();
    }
}
