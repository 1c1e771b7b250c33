/*
 * Handles clicks on the browser history screen: one id closes the activity and another opens the
 * clear-history dialog through showClearDialog. Every other id is ignored.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BrowserHistoryClickListener
    implements android.view.View.OnClickListener
{
    final BrowserHistoryActivity activity;

    BrowserHistoryClickListener(BrowserHistoryActivity browserhistoryactivity)
    {
        activity = browserhistoryactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
        default:
            return;

        case 2131362329: 
            activity.finish();
            return;

        // Only opens the dialog; nothing is cleared by this click.
        case 2131362331: 
            activity.showClearDialog();
            break;
        }
    }
}
