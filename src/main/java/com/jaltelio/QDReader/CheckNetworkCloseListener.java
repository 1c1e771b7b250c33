/*
 * Closes the network check screen on click. No result is set, and running checks are not stopped
 * here.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckNetworkCloseListener
    implements android.view.View.OnClickListener
{
    final CheckNetworkActivity activity;

    CheckNetworkCloseListener(CheckNetworkActivity checknetworkactivity)
    {
        activity = checknetworkactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
