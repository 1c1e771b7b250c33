/*
 * Rebuilds a BuyChapterLayout's chapter rows from the book's stored chapter list. It clears the
 * layout's lists, loads the volumes and collects the ids of chapters cached on disk. It then
 * creates one UnitInfo per chapter with its isVip flag, cached state and first check state. The
 * rows are passed on through uiHandler, where PostLoadRunnable refreshes the list and fetches
 * prices. With no chapters it either starts a book download or shows the load error, depending on
 * refresh.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.sqlite.VolumeDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class LoadChaptersRunnable implements Runnable {
    final BuyChapterLayout fragment;
    final boolean refresh;

    LoadChaptersRunnable(BuyChapterLayout buyChapterLayout, boolean z) {
        this.fragment = buyChapterLayout;
        this.refresh = z;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        // The three collections are emptied first, so the layout shows no rows while this runs;
        // buyItems is then replaced by the loaded volumes.
        this.fragment.unitInfos.clear();
        this.fragment.chapterIds.clear();
        this.fragment.buyItems.clear();
        List arrayList = new ArrayList();
        this.fragment.buyItems = new VolumeDao(this.fragment.buyActivity.bookId, QDUserManager.getInstance().getUserId()).loadVolumes();
        ArrayList chapterList = BookChapterManager.getInstance(this.fragment.buyActivity.bookId).getChapterList();
        if (chapterList == null || chapterList.size() == 0) {
            if (this.refresh) {
                QDBookDownloadManager.getInstance().startDownloadThread(this.fragment.buyActivity.bookId, false);
            } else {
                this.fragment.showLoadError();
            }
            return;
        }
        int size = chapterList.size();
        // Ids of the chapters already cached on disk
        File file = new File(StoragePaths.getBookItemDir(this.fragment.buyActivity.bookId, QDUserManager.getInstance().getUserId()));
        if (file.exists()) {
            // Stripping .cc and .qd turns names such as 1234.qd or 1234.cc into the id 1234, which
            // is compared with expireText below.
            for (String fileName : file.list()) {
                this.fragment.chapterIds.add(fileName.replace(".cc", "").replace(".qd", ""));
            }
        }
        for (int i = 0; i < size; i++) {
            UnitInfo unitInfo = new UnitInfo(this.fragment);
            ChapterInfo chapterInfo = (ChapterInfo) chapterList.get(i);
            if (chapterInfo.isVip == 1) {
                unitInfo.available = true;
            }
            unitInfo.subtitle = chapterInfo.updateTimeText;
            unitInfo.expireText = String.valueOf(chapterInfo.chapterId);
            unitInfo.name = chapterInfo.chapterName;
            unitInfo.purchased = this.fragment.chapterIds.contains(unitInfo.expireText);
            unitInfo.unitId = chapterInfo.volumeCode;
            if (unitInfo.available) {
                unitInfo.discounted = true;
            }
            // The activity's current chapter starts checked only on a refresh and only if it is
            // not cached.
            if (unitInfo.expireText.equals(String.valueOf(this.fragment.buyActivity.chapterId)) && !unitInfo.purchased && this.refresh) {
                unitInfo.checked = true;
            } else {
                unitInfo.checked = false;
            }
            // When the activity has no chapter id, the first chapter that is neither cached nor
            // -10000 is checked and stored in lastChapterIndex. hasPrevious then stops every later
            // chapter from being checked, and it is not reset here.
            if (!(this.fragment.hasPrevious || this.fragment.buyActivity.chapterId > 0 || chapterInfo.chapterId == -10000 || unitInfo.purchased)) {
                unitInfo.checked = true;
                this.fragment.lastChapterIndex = i;
                this.fragment.hasPrevious = true;
            }
            // Entries with chapterId -10000 still run through the checks above but get no row.
            if (chapterInfo.chapterId != -10000) {
                arrayList.add(unitInfo);
            }
        }
        if (arrayList.size() > 0) {
            this.fragment.unitInfos.addAll(arrayList);
        }
        this.fragment.uiHandler.post(new PostLoadRunnable(this));
    }
}
