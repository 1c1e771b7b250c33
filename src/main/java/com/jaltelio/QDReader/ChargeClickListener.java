/*
 * Handles clicks on the charge screen: the close view finishes the activity and the pay layout
 * starts a charge through ChargeDispatcher. Other views are ignored.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.util.ChargeDispatcher;

class ChargeClickListener
    implements android.view.View.OnClickListener
{
    final ChargeActivity activity;

    ChargeClickListener(ChargeActivity chargeactivity)
    {
        activity = chargeactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case R.id.close:
            activity.finish();
            return;

        case R.id.payLayout:
            // Uses the activity's price, chargeInfo and loadingDialog as they are at tap time,
            // then reports the page statistic with an empty name.
            ChargeDispatcher.startCharge(activity, activity.price, activity.chargeInfo, activity.loadingDialog);
            StatReporter.reportPage("", false);
            break;
        }
    }
}
