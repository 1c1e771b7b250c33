/*
 * Handles a button press in the buy dialog by opening either the charge screen or the login
 * screen, as chosen by the two flags given at construction.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BuyDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final BuyActivity activity;
    final boolean openCharge;
    final boolean openLogin;

    BuyDialogClickListener(BuyActivity buyactivity, boolean flag, boolean flag1)
    {
        activity = buyactivity;
        openCharge = flag;
        openLogin = flag1;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // openCharge wins when both flags are true, and a click with both false does nothing. The
        // pressed button index is ignored. The charge screen receives Source=BuyActivity as an
        // extra.
        if (openCharge)
        {
            Intent intent = new Intent(activity, ChargeActivity.class);
            intent.putExtra("Source", "BuyActivity");
            activity.startActivity(intent);
        } else
        if (openLogin)
            activity.openLoginActivity();
    }
}
