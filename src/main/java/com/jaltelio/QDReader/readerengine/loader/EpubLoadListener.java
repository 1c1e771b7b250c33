package com.jaltelio.QDReader.readerengine.loader;

import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.entity.epub.ChapterName;
import com.jaltelio.QDReader.readerengine.manager.ChapterManager;

/**
 * Forwards ChapterManager events to the loader. Loaded text is paginated under the index passed
 * in; the other chapter lookups here use loader.pageIndex.
 */
class EpubLoadListener implements ChapterListCallback {
    final EpubPageLoader loader;

    EpubLoadListener(EpubPageLoader loader) {
        this.loader = loader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onStart() {
        if (this.loader.callback != null) {
            ChapterName chapterName = ChapterManager.getInstance(this.loader.bookId).getChapter(this.loader.pageIndex);
            String chapterTitle = chapterName == null ? "" : chapterName.title;
            this.loader.callback.onTextChanged(0L, chapterTitle);
        }
    }

    /**
     * chapterId is the index of the chapter that was loaded, under which the text in
     * holder.getTag() is paginated.
     */
    public void onDataLoaded(JsonDataHolder holder, int chapterId) {
        this.loader.loadPageFromText(holder.getTag(), chapterId);
    }

    /**
     * Reports the load as finished even when bSuccess is false.
     */
    public void onFinish(boolean bSuccess) {
        this.loader.notifyPageLoaded();
    }

    /**
     * The error carries pageIndex as the chapter id, with an empty title when the chapter is
     * unknown.
     */
    public void onError(String errString, int code) {
        if (this.loader.callback != null) {
            ChapterName chapterName = ChapterManager.getInstance(this.loader.bookId).getChapter(this.loader.pageIndex);
            String chapterTitle = chapterName == null ? "" : chapterName.title;
            this.loader.callback.onEventReport(errString, code, (long)this.loader.pageIndex, chapterTitle);
        }
    }

    public void onProgress(String msg, int status) {
    }
}
