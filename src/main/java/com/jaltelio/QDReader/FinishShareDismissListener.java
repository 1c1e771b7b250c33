/*
 * Finishes the ShareActivity whenever the dialog this listener is attached to is dismissed,
 * whatever the cause of the dismissal.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FinishShareDismissListener implements DialogInterface.OnDismissListener {

    final ShareActivity activity;

    FinishShareDismissListener(ShareActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
