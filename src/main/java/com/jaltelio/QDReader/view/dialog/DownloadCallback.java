/*
 * Listens to book download events and reacts only to chapter-list updates for the dialog's own
 * book. A result of 0 reloads the dialog's chapters, any other result except -20020 refreshes its
 * state, and start, progress, finish and error events are ignored.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 下载回调
 */
class DownloadCallback extends QDBookDownloadCallback {
    final ChapterBuyDialog owner;
    DownloadCallback(ChapterBuyDialog dialog) {
        super();
        owner = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onChapterUpdateReturn(int bookId, int result) {
        // Updates for any book id other than the dialog's are dropped before the result is
        // checked.
        if (bookId != owner.bookId) {
            return;
        }
        if (result == 0) {
            owner.loadChapters(false);
        } else if (result != -20020) {
            owner.refreshState();
        }
    }

    @Override
    protected void onFinish(int bookId) {
    }

    @Override
    protected void onProgress(int bookId, int count) {
    }

    @Override
    protected void onStart(int bookId) {
    }

    @Override
    protected void onError(int bookId, int errorCode, String errorMsg) {
    }
}
