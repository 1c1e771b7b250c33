/*
 * Handles a dialog button by closing the dialog and then sending QDReaderActivity back to the
 * shelf through finishToShelf. The which argument is ignored, so every button does the same.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DialogDismissListener
    implements DialogInterface.OnClickListener
{
    final QDReaderActivity activity;

    DialogDismissListener(QDReaderActivity paramQDReaderActivity)
    {
        activity = paramQDReaderActivity;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int which)
    {
        // The dialog is dismissed before finishToShelf, so it is closed before the activity
        // leaves.
        paramDialogInterface.dismiss();
        activity.finishToShelf();
    }
}
