/*
 * Receives reader-engine loading events. Progress messages update the loading dialog. When loading
 * finishes, the dialog is closed, the background is made transparent and a ReadingTimeTracker is
 * created for the current book if none exists yet.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.reading.ReadingTimeTracker;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.LoadingFinishListener;

class ReaderEngineCallback implements LoadingFinishListener {
    final QDReaderActivity activity;

    ReaderEngineCallback(QDReaderActivity paramQDReaderActivity) {
        this.activity = paramQDReaderActivity;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onLoadingFinished() {
        // isShowing is checked so a dialog that is already closed is not dismissed again.
        if ((this.activity.loadingDialog != null) && (this.activity.loadingDialog.isShowing()))
            this.activity.loadingDialog.dismiss();
        this.activity.makeBackgroundTransparent();
        // The tracker is created only when readerHelper is null, so repeated finish callbacks keep
        // the first tracker.
        if (this.activity.readerHelper == null)
            this.activity.readerHelper = new ReadingTimeTracker(this.activity, this.activity.bookItem);
    }

    @Override
    public void onLoadingMessage(String message) {
        // Messages that arrive while there is no dialog are dropped.
        if (this.activity.loadingDialog != null)
            this.activity.loadingDialog.setMessage(message);
    }
}
