/*
 * Shows a popup window centered over the reader activity's reader view when run, so the show call
 * can be posted and run later; a failure is logged rather than thrown.
 */
package com.jaltelio.QDReader;

import android.view.Gravity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDPopupWindow;

        class CenterPopupShowRunnable implements Runnable {

            final QDReaderActivity activity;
            final QDPopupWindow window;

            CenterPopupShowRunnable(QDReaderActivity activity, QDPopupWindow window) {
                this.activity = activity;
                this.window = window;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            @Override
            public void run() {
                try {
                    // With Gravity.CENTER and zero offsets the popup sits in the middle of the
                    // window that holds readerView.
                    window.showAtLocation(activity.readerView, Gravity.CENTER, 0, 0);
                } catch (Exception e) {
                    // Any exception from showing is logged and swallowed, so the thread running
                    // this keeps going.
                    QDLog.exception(e);
                }
            }
        }
