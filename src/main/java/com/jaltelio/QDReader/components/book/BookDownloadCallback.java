/*
 * Reports the end of one chapter's cache request back to its BookDownloadTask. onFinish and
 * onError both pass the chapter id to onChapterFinished, so a failed chapter counts as done just
 * like a successful one and the task can still complete.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BookDownloadCallback implements ChapterListCallback {
    final BookDownloadTask task;
    final int chapterId;

    BookDownloadCallback(BookDownloadTask task, int chapterId) {
        this.task = task;
        this.chapterId = chapterId;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Start and data events need no handling here; only completion matters to the task.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onDataLoaded(JsonDataHolder holder, int tag) {
    }

    @Override
    public void onFinish(boolean result) {
        task.onChapterFinished(chapterId);
    }

    @Override
    public void onError(String error, int code) {
        task.onChapterFinished(chapterId);
    }

    @Override
    public void onProgress(String tag, int progress) {
        task.onChapterFinished(progress);
    }
}
