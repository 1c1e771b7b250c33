/*
 * Closes the daily reading screen when the attached view is clicked. It sets no result and does no
 * other work first.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DailyReadingCloseListener
    implements android.view.View.OnClickListener
{
    final DailyReadingActivity activity;

    DailyReadingCloseListener(DailyReadingActivity dailyreadingactivity)
    {
        activity = dailyreadingactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
