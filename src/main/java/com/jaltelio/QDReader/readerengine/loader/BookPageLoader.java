/*
 * Loads online book chapters page by page. loadPage resolves a chapter id, falling back to the
 * reading position saved on the shelf, answers true when the chapter's pages are already in
 * PageCacheManager, and otherwise asks BookChapterManager to download it with a BookLoadListener.
 * That listener calls back into buildPage, showBuyPage, notifyPageLoaded and notifyError, which
 * paginate chapter data, store the resulting ChapterPages under the chapter id and book id, and
 * tell the layout listener. createRenderer must run before data arrives, since buildPage uses the
 * renderer without a null check.
 */
package com.jaltelio.QDReader.readerengine.loader;

import android.os.Message;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.entity.JsonDataHolder;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.entity.ChapterPages;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.layout.ChapterPaginator;

import java.util.Vector;

public class BookPageLoader extends BasePageLoader {
    private ChapterListCallback listener;
    /**
     * Current chapter, set by loadPage or findStartPage and cleared by release; the listener reads
     * it to name events and to decide whether to build pages.
     */
    ChapterInfo chapterInfo;

    public BookPageLoader(long bookId) {
        super(bookId);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.listener = new BookLoadListener(this);
    }

    public boolean processMessage(Message msg) {
        return false;
    }

    public void createRenderer(int width, int height) {
        this.renderer = new ChapterPaginator(width, height);
    }

    /**
     * False means a download was started and pages come later through the listener; true means
     * cached pages can be shown now. An unknown id is replaced by the saved start chapter, or 0
     * when none is found.
     */
    public boolean loadPage(long page, boolean bPaddingLast) {
        boolean ret = false;
        this.chapterInfo = BookChapterManager.getInstance((int)this.bookId).getChapterById((int) page);
        if (this.chapterInfo == null) {
            page = this.findStartPage();
        }

        ChapterPages chapterPages = PageCacheManager.getInstance().getChapter(page, this.bookId);
        if (chapterPages == null) {
            BookChapterManager.getInstance((int)this.bookId).startDownload((int)page, bPaddingLast, false, this.listener);
        } else {
            ret = true;
        }

        return ret;
    }

    /**
     * Turns the shelf item's 1-based position3 into a chapter index, then rewrites the item's
     * position to that chapter's id and resets position2 to 0. Returns 0 when the book is not on
     * the shelf or no chapter exists at the index.
     */
    private long findStartPage() {
        long page = 0L;
        ShelfBook bookShelfItem = ShelfBookManager.getInstance().getBookByQdId((int)this.bookId);
        if (bookShelfItem != null) {
            int index = bookShelfItem.position3;
            int chapterCount = BookChapterManager.getInstance((int)this.bookId).getChapterCount();
            // With 10 chapters, position3 5 becomes index 4. Values above 10 are left
            // unchanged, and negative values become 0.
            if (index > 0 && index <= chapterCount) {
                --index;
            } else if (index < 0) {
                index = 0;
            }

            this.chapterInfo = BookChapterManager.getInstance((int)this.bookId).getChapterByIndex(index);
            if (this.chapterInfo != null) {
                page = this.chapterInfo.chapterId;
                bookShelfItem.position = (int)page;
                bookShelfItem.position2 = 0;
            }
        }

        return page;
    }

    public void prefetchPage(long page, boolean bPaddingLast) {
        BookChapterManager.getInstance((int)this.bookId).startDownload((int)page, bPaddingLast, true, this.listener);
    }

    /**
     * Results go only to the given callback, so nothing here paginates or caches them; a cached
     * chapter leads to no call at all.
     */
    public void loadPageWithCallback(long page, boolean bPaddingLast, ChapterListCallback callback) {
        ChapterPages chapterPages = PageCacheManager.getInstance().getChapter(page, this.bookId);
        if (chapterPages == null) {
            BookChapterManager.getInstance((int)this.bookId).downloadBook((int)page, bPaddingLast, callback);
        }

    }

    /**
     * A null holder leaves the cache untouched. The old entry is removed before the new one is
     * built, so a reload replaces stale pages.
     */
    public void buildPage(JsonDataHolder holder, long chapterId, String title) {
        if (holder != null) {
            PageCacheManager.getInstance().removeChapter(chapterId, this.bookId);
            ChapterPages chapterPages = new ChapterPages();
            chapterPages.setChapterId(chapterId);
            Vector<PageEntity> entities;
            // For the id -10000 the paginator builds pages from the title alone, and the holder's
            // tag text becomes the extra text.
            if (chapterId == -10000L) {
                entities = this.renderer.paginateSpecial(chapterId, title);
                chapterPages.setExtra((new PageExtra()).setText(holder.getTag()));
            } else {
                PageExtra extra = this.renderer.loadChapter(holder, title);
                entities = this.renderer.paginate(extra, chapterId, title);
                chapterPages.setExtra(extra);
            }

            chapterPages.setPages(entities);
            PageCacheManager.getInstance().putChapter(chapterId, this.bookId, chapterPages);
        }
    }

    /**
     * Unlike buildPage, which leaves notification to the listener's onFinish, this notifies at
     * once after caching a single buy-type page.
     */
    public void showBuyPage(String message, long chapterId, String title) {
        PageCacheManager.getInstance().removeChapter(chapterId, this.bookId);
        ChapterPages chapterPages = new ChapterPages();
        chapterPages.setChapterId(chapterId);
        chapterPages.setExtra((new PageExtra()).setText(message));
        Vector<PageEntity> buyEntities = new Vector<PageEntity>();
        PageEntity entity = new PageEntity();
        entity.setTitle(title);
        entity.setChapterId(chapterId);
        entity.setPageType(QDRichPageType.PAGE_TYPE_BUY);
        entity.setPageCategory(QDPageCategory.PAGE_CATEGORY_QD);
        buyEntities.add(entity);
        chapterPages.setPages(buyEntities);
        PageCacheManager.getInstance().putChapter(chapterId, this.bookId, chapterPages);
        this.notifyPageLoaded();
    }

    /**
     * The id reported is always that of chapterInfo, or 0 when it is null, whichever chapter's
     * data just arrived.
     */
    public void notifyPageLoaded() {
        if (this.callback != null) {
            this.callback.onPageLoaded(this.chapterInfo == null ? 0L : this.chapterInfo.chapterId);
        }

    }

    final void notifyError(String errString, int code, long chapterId, String title) {
        if (this.callback != null) {
            this.callback.onEventReport(errString, code, chapterId, title);
        }

    }

    public void release() {
        this.chapterInfo = null;
    }
}
