/*
 * Refreshes a book's chapter list and chooses what the reader does next from the result. A result
 * of 0 with new chapters opens the second menu and posts ChapterAddedRunnable. A result of -20020
 * shows a toast and posts nothing. Every other outcome posts ChapterNoUpdateRunnable. Both
 * runnables go through the view's uiHandler.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;

class ChapterRefreshTask implements Runnable {

    final ReaderPageView readerView;

    ChapterRefreshTask(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run(){
        int ret = BookChapterManager.getInstance(readerView.bookItem.qdBookId).updateChapterList(false, true);
        // The loading listener is notified before the result is examined, in every branch, so it
        // must have been set on the view beforehand.
        readerView.loadingFinishListener.onLoadingFinished();
        if (ret == 0) {
            boolean chapterAdded = BookChapterManager.getInstance(readerView.bookItem.qdBookId).hasNewChapters();
            QDLog.e("isAddNewChapter = " + chapterAdded);
            if (chapterAdded) {
                readerView.showMenu2();
                readerView.uiHandler.post(new ChapterAddedRunnable(this));
                return;
            }
        }else if(ret == -20020){
            readerView.showToastMessage(readerView.getStringRes(ReaderStringResources.checking_new_chapter));
            return;
        }
        readerView.uiHandler.post(new ChapterNoUpdateRunnable(this));
    }
}
