/*
 * Dialog button listener that finishes the ShareActivity on any button press. Unlike
 * FinishActivityClickListener, it does not dismiss the dialog itself.
 */
package com.jaltelio.QDReader;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FinishShareClickListener implements DialogInterface.OnClickListener {

    final ShareActivity activity;

    FinishShareClickListener(ShareActivity activity) {
        this.activity = activity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
