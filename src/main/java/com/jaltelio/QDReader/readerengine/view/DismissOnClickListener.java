/*
 * Dialog button handler that only dismisses the dialog it was clicked in; it keeps the reader view
 * but onClick never uses it, so every button index gives the same result.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.DialogInterface;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DismissOnClickListener implements DialogInterface.OnClickListener {

    final ReaderPageView reader;

    DismissOnClickListener(ReaderPageView reader)  {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
