/*
 * Rebuilds a ChapterBuyDialog's chapter state from the book's local chapter list and the files in
 * the user's cache directory for that book. It clears the dialog's map, list and cached-name set,
 * creates one DialogState per chapter keyed by chapter id, and then posts a RefreshRunnable to the
 * dialog's handler so requestData(true) runs there. With no chapters it either starts a book
 * download or refreshes the dialog's state instead.
 */
package com.jaltelio.QDReader.view.dialog;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.util.ArrayList;

class LoadChaptersTask implements Runnable {
    final boolean downloadIfEmpty;
    final ChapterBuyDialog owner;
    LoadChaptersTask(ChapterBuyDialog dialog, boolean download) {
        owner = dialog;
        downloadIfEmpty = download;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // Clearing first keeps entries from a previous load out of the map, list and name set that
        // BuyInfoCallback reads.
        owner.chapterMap.clear();
        owner.chapterList.clear();
        owner.cachedFileNames.clear();
        ArrayList<ChapterInfo> chapters = BookChapterManager.getInstance(
                owner.bookId).getChapterList();
        if (chapters == null || chapters.size() == 0) {
            // The flag decides whether an empty list triggers a download or only a state refresh;
            // neither path posts the RefreshRunnable.
            if (downloadIfEmpty) {
                QDBookDownloadManager.getInstance()
                        .startDownloadThread(owner.bookId, false);
            } else {
                owner.refreshState();
            }
            return;
        }
        int total = chapters.size();
        File cacheDir = new File(
                StoragePaths.getBookItemDir(owner.bookId,
                        QDUserManager.getInstance().getUserId()));
        if (cacheDir.exists()) {
            String[] files = cacheDir.list();
            if (files != null) {
                // cached chapter ids without file extension
                for (String f : files) {
                    // replace removes every occurrence, so "1234.qd" becomes "1234", matching the
                    // chapter id strings built below.
                    owner.cachedFileNames.add(f.replace(".cc", "")
                            .replace(".qd", ""));
                }
            }
        }
        owner.userChapterInfo = null;
        // autoBuyEnabled ends true if at least one chapter has isVip 1.
        owner.autoBuyEnabled = false;
        for (int i = 0; i < total; i++) {
            DialogState item = new DialogState( owner);
            ChapterInfo chapter = chapters.get(i);
            item.count = (chapter.isVip);
            if (chapter.isVip == 1) {
                owner.autoBuyEnabled = true;
            }
            item.description = String.valueOf(chapter.chapterId);
            item.label = (chapter.chapterName);
            item.selected = (false);
            // enabled means a cached file exists for the chapter id; BuyInfoCallback clears it
            // when it deletes that file.
            item.enabled = (owner.cachedFileNames
                    .contains(item.description));
            owner.chapterList.add(item);
            owner.chapterMap.put(chapter.chapterId, item);
            // userChapterInfo ends as the last chapter with isVip 0 in list order, or null if
            // there is none.
            if (chapter.isVip == 0) {
                owner.userChapterInfo = chapter;
            }
        }
        owner.handler.post(new RefreshRunnable(this));
    }
}
