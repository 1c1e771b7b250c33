/*
 * Closes the history dialog on a button press without changing any history. The button index is
 * ignored and a null dialog is skipped.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HistoryDialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{
    final BrowserHistoryActivity activity;

    HistoryDialogDismissListener(BrowserHistoryActivity browserhistoryactivity)
    {
        activity = browserhistoryactivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        if (dialoginterface != null)
            dialoginterface.dismiss();
    }
}
