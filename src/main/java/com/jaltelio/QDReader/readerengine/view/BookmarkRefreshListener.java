/*
 * Callback for a bookmark refresh that reacts only to failure. onError logs and then reloads the
 * reader's mark lines, while onStart and onLoaded do nothing.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.api.BookmarkCallback;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

class BookmarkRefreshListener implements BookmarkCallback {

    final ReaderPageView readerView;

    BookmarkRefreshListener(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode, String message) {
        QDLog.e("refreshBookmark end");

        // When the controller is null, the reload is skipped and only the log line is written.
        if(readerView.markLineController != null){
            readerView.markLineController.loadMarkLines();
        }
    }

    @Override
    public void onLoaded(ArrayList<BookMark> bookMarks) {

    }
}
