/*
 * Closes the charge detail screen when the attached view is clicked. No result is set and nothing
 * else runs first.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChargeDetailCloseListener
    implements android.view.View.OnClickListener
{
    final ChargeDetailActivity activity;

    ChargeDetailCloseListener(ChargeDetailActivity chargedetailactivity)
    {
        activity = chargedetailactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
