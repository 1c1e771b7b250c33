/*
 * Relays chapter download events from the chapter manager back to a BookPageLoader. The start of a
 * load reports the current chapter's id and name, loaded data is paginated into the page cache, a
 * finish tells the layout listener the page is ready, progress builds a purchase page, and errors
 * are passed on. It reads the loader's chapterInfo and callback fields directly, so it always sees
 * whatever chapter the loader last selected.
 */
package com.jaltelio.QDReader.readerengine.loader;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class BookLoadListener implements ChapterListCallback {
    final BookPageLoader loader;

    BookLoadListener(BookPageLoader loader) {
        this.loader = loader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onStart() {
        QDLog.e("onLoading");
        if (this.loader.chapterInfo != null) {
            long cid = this.loader.chapterInfo.chapterId;
            String title = this.loader.chapterInfo.chapterName;
            if (this.loader.callback != null) {
                this.loader.callback.onTextChanged(cid, title);
            }
        }
    }

    /**
     * Nothing is built while the loader has no current chapter, for example after release has
     * cleared chapterInfo.
     */
    public void onDataLoaded(JsonDataHolder holder, int chapterId) {
        if (this.loader.chapterInfo != null) {
            String title = BookChapterManager.getInstance((int)this.loader.bookId).getChapterName(chapterId);
            // The title is looked up by the id from the callback, so a prefetched
            // chapter is cached with its own name.
            this.loader.buildPage(holder, (long)chapterId, title);
        }
    }

    public void onFinish(boolean bSuccess) {
        this.loader.notifyPageLoaded();
    }

    public void onError(String errString, int code) {
        // With no current chapter the error is reported with id 0 and an empty title.
        long chapterId = this.loader.chapterInfo == null ? 0L : this.loader.chapterInfo.chapterId;
        String title = this.loader.chapterInfo == null ? "" : this.loader.chapterInfo.chapterName;
        this.loader.notifyError(errString, code, chapterId, title);
    }

    /**
     * Here status is used as a chapter id: the buy page is cached under that id, named from the
     * chapter manager, and the loader notifies its listener right away.
     */
    public void onProgress(String msg, int status) {
        if (this.loader.chapterInfo != null) {
            String chapterName = BookChapterManager.getInstance((int)this.loader.bookId).getChapterName(status);
            this.loader.showBuyPage(msg, (long)status, chapterName);
        }
    }
}
