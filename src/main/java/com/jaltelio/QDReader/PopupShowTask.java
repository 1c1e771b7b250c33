/*
 * Shows the reader's list popup anchored at the bottom center of the reader view, with no offset.
 * It is wrapped in a Runnable so it can be posted to a handler.
 */
package com.jaltelio.QDReader;

import android.view.Gravity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class PopupShowTask implements Runnable {
    final QDReaderActivity activity;

    PopupShowTask(QDReaderActivity paramQDReaderActivity) {
        this.activity = paramQDReaderActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        try {
            // Any exception from showing the popup is logged and swallowed, so a failed show
            // leaves the popup hidden instead of propagating.
            this.activity.listPopupWindow.showAtLocation(this.activity.readerView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            return;
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }
}
