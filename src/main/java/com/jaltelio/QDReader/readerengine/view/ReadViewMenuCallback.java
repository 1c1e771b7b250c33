/*
 * Answers the reader menu's state queries from the ReaderPageView engine and runs its bookmark and
 * chapter actions. Chapter name, progress, selection range and current page come from the engine's
 * contentLoader. Without a loader they fall back to an empty string, 0, or null. Yes/no queries
 * map to engine checks with other names, such as isOnline to isFullScreenMode, and the bookmark
 * methods return the results of engine record and jump methods.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.BookMark;
import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.ReaderStringResources;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.view.menu.MenuStateProvider;

class ReadViewMenuCallback implements MenuStateProvider {
    final ReaderPageView engine;

    ReadViewMenuCallback(ReaderPageView view) {
        super();
        engine = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public String getChapterName() {
        String chapterName = "";
        if(engine.contentLoader != null) {
            chapterName = engine.contentLoader.getChapterName();
        }

        return chapterName;
    }

    @Override
    public float getReadProgress() {
        float progress = 0.0F;
        if(engine.contentLoader != null) {
            progress = engine.contentLoader.getProgress();
        }

        return progress;
    }

    @Override
    public int[] getCurrentIndex() {
        // Without a loader this stays null rather than becoming an empty array.
        int[] points = null;
        if(engine.contentLoader != null) {
            points = engine.contentLoader.getSelectionRange();
        }

        return points;
    }

    @Override
    public PageEntity getCurrentPage() {
        PageEntity page = null;
        if(engine.contentLoader != null) {
            page = engine.contentLoader.getCurrentPage();
        }

        return page;
    }

    @Override
    public boolean isLogin() {
        // Login state comes from the shared QDUserManager singleton, not from the engine.
        return QDUserManager.getInstance().isLoggedIn();
    }

    @Override
    public boolean isOnline() {
        return engine.isFullScreenMode();
    }

    @Override
    public boolean isChapterSplit() {
        return engine.isTxtContent();
    }

    @Override
    public boolean isUnboughtBook() {
        return engine.isChapterLocked();
    }

    @Override
    public boolean isUnboughtChapter() {
        return engine.isNeedBuy();
    }

    @Override
    public boolean isCopyrightLimited() {
        return engine.isCopyrightProtected();
    }

    /**
     * Adds a read record at the current time with type 2. A book not yet on the shelf is added to
     * the shelf first. If that fails, a failure toast is shown and false is returned with no
     * record. A null bookItem skips the shelf step.
     */
    @Override
    public boolean addBookmark() {
        long now = System.currentTimeMillis();
        boolean defaultResult = false;
        boolean result;
        if(engine.bookItem != null && !ShelfBookManager.getInstance().isOnShelf(engine.bookItem.qdBookId)) {
            if(ShelfBookManager.getInstance().addBookWithFlags(engine.bookItem, false, false)) {
                engine.showToastResourceWithDuration(ReaderStringResources.chenggong_jiaru_shujia, true);
                result = engine.addReadRecord(now, 2, false);
            } else {
                engine.showToastResourceWithDuration(ReaderStringResources.jiaru_shujiashibai_jianchawangluo, false);
                result = defaultResult;
            }
        } else {
            result = engine.addReadRecord(now, 2, false);
        }

        return result;
    }

    @Override
    public boolean deleteBookmark(BookMark bookMark) {
        return engine.jumpToBookMark(bookMark);
    }

    @Override
    public boolean deleteLocalBookmark(ReadRecord record) {
        return engine.jumpToChapter(record);
    }

    @Override
    public boolean prevChapter() {
        // True when a chapter exists before the current one. Index 0 gives -1 > -1, which is false
        // and shows the first-chapter toast. Without a loader the result is false and no toast is
        // shown.
        boolean hasPrev = false;
        if(engine.contentLoader != null) {
            if(engine.contentLoader.getChapterIndex() - 1 > -1) {
                hasPrev = true;
            } else {
                engine.showToastResource(ReaderStringResources.isfirstChapter);
            }
        }

        return hasPrev;
    }

    @Override
    public boolean nextChapter() {
        boolean hasNext = false;
        if(engine.contentLoader != null) {
            // True while another chapter follows. Index 9 of 10 chapters gives 10 < 10, which is
            // false, and unlike prevChapter no toast is shown.
            hasNext = engine.contentLoader.getChapterIndex() + 1 < engine.contentLoader.getChapterCount();
        }

        return hasNext;
    }
}
