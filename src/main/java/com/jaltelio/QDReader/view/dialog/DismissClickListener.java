/*
 * Dialog button handler that dismisses whichever dialog delivered the click, which need not be the
 * ChapterBuyDialog it was built with.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The class Dismiss click listener.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final ChapterBuyDialog owner;
    DismissClickListener(ChapterBuyDialog dialog) {
        owner = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null dialog argument is ignored rather than dereferenced.
        if (dialog != null)
            dialog.dismiss();
    }
}
