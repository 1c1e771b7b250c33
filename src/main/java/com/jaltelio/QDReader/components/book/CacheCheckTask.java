/*
 * Decides on a worker thread whether a chapter has to be fetched, without reading its contents. It
 * returns silently if the signed-in user changed since the loader was built, and reports a locked
 * book or missing chapter info through the loader's handler. Otherwise it only checks whether the
 * chapter file exists; a missing file sends VIP chapters to downloadChapter and others to
 * fetchFromNetwork, both with notify false, so no text reaches the listener.
 */
package com.jaltelio.QDReader.components.book;

import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;

class CacheCheckTask implements Runnable {
    final ChapterLoader chapterLoader;

    CacheCheckTask(ChapterLoader loader) {
        this.chapterLoader = loader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // Returning without posting any message means the listener gets no callback at all for a
        // stale loader.
        if (chapterLoader.loadedUserId != QDUserManager.getInstance().getUserId()) {
            return;
        }
        if (chapterLoader.locked) {
            chapterLoader.handler.sendEmptyMessage(ChapterHandler.ERROR_NOT_AVAILABLE);
            return;
        }
        if (chapterLoader.chapterInfo == null) {
            chapterLoader.handler.sendEmptyMessage(ChapterHandler.ERROR_NULL);
            return;
        }
        // A load already in progress is reported as success, so no second fetch starts.
        if (chapterLoader.loading) {
            chapterLoader.handler.sendEmptyMessage(ChapterHandler.CHAPTER_LOADED);
            return;
        }
        String path = ChapterLoader.getChapterFilePath(chapterLoader.bookId, chapterLoader.chapterInfo);
        File file = new File(path);
        if (!file.exists()) {
            if (chapterLoader.chapterInfo.isVip == 1) {
                chapterLoader.downloadChapter(false);
            } else {
                chapterLoader.fetchFromNetwork(false);
            }
        } else {
            chapterLoader.handler.sendEmptyMessage(ChapterHandler.CHAPTER_LOADED);
        }
    }
}
