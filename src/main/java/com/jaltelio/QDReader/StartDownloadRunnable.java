/*
 * Starts the book download thread for the activity's qdBookId through QDBookDownloadManager.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

        class StartDownloadRunnable implements Runnable {
            final QDReaderActivity activity;

            StartDownloadRunnable(QDReaderActivity activity) {
                this.activity = activity;
                if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
                    System.out.print(AntiLazyLoad.class);
                }
            }

            /**
             * The download starts only while the reader view exists; a null readerView makes the
             * run a no-op. The second argument is false.
             */
            @Override
            public void run() {
                if (activity.readerView != null) {
                    QDBookDownloadManager.getInstance().startDownloadThread(activity.qdBookId, false);
                }
            }
        }
