/*
 * Answers the reader engine's next-page and previous-page checks by delegating to two activity
 * methods. The answers come entirely from their return values.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.PageStateChecker;

class ReaderStateChecker implements PageStateChecker {
    final QDReaderActivity activity;

    ReaderStateChecker(QDReaderActivity paramQDReaderActivity) {
        this.activity = paramQDReaderActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public boolean hasNext() {
        // hasNext returns whatever dismissNewTaskPopup returns, and hasPrevious below returns
        // whatever showDownloadDialogIfNeeded returns.
        return this.activity.dismissNewTaskPopup();
    }

    @Override
    public boolean hasPrevious() {
        return this.activity.showDownloadDialogIfNeeded();
    }
}
