/*
 * Loads chapters of a local EPUB book. loadPage records the chapter index; if ChapterManager has
 * no opened book yet, CoverImageExtractor opens it and posts message 2, which processMessage turns
 * into a chapter load, otherwise the load starts at once unless pages are cached. ChapterManager
 * reports through EpubLoadListener, which calls loadPageFromText to paginate the text into
 * PageCacheManager and notifyPageLoaded to report pageIndex. Message 1 reports a -20000 error when
 * the file cannot be opened.
 */
package com.jaltelio.QDReader.readerengine.loader;

import android.os.Message;

import com.jaltelio.QDReader.components.book.ChapterListCallback;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.entity.ChapterPages;
import com.jaltelio.QDReader.readerengine.entity.epub.ChapterName;
import com.jaltelio.QDReader.readerengine.entity.epub.ContentItem;
import com.jaltelio.QDReader.readerengine.entity.epub.EpubBook;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.hongbao.EpubPaginator;
import com.jaltelio.QDReader.readerengine.manager.ChapterManager;
import com.jaltelio.QDReader.readerengine.util.EpubContentParser;

import java.util.ArrayList;
import java.util.Vector;

public class EpubPageLoader extends BasePageLoader {
    private ChapterListCallback listener;
    /**
     * Index of the chapter last asked for; listener events and notifyPageLoaded report against it.
     */
    int pageIndex;
    /**
     * The opened book, taken from ChapterManager or set by CoverImageExtractor, and handed to the
     * paginator in loadPageFromText.
     */
    EpubBook chapter;

    public EpubPageLoader(ShelfBook book) {
        super(book);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.listener = new EpubLoadListener(this);
    }

    public boolean processMessage(Message msg) {
       boolean ret = true;

        switch (msg.what) {
            case 1: 
                if (this.callback != null) {
                    this.callback.onEventReport(ErrorCode.getResultMessage(-20000), -20000, 0L, null);
                }
                break;
            case 2: 
                int chapterId = msg.arg1;
                ChapterManager.getInstance(this.bookId).loadChapter(chapterId, this.listener, this.handler);
                break;
            default: 
                ret = false;
        }
        return ret;
    }

    public void createRenderer(int width, int height) {
        this.renderer = new EpubPaginator(width, height);
    }

    /**
     * Returns true only when the chapter's pages are already cached; on false the pages arrive
     * later and notifyPageLoaded signals them.
     */
    public boolean loadPage(long page, boolean bPaddingLast) {
        boolean ret = false;
        this.pageIndex = (int)page;
        this.chapter = ChapterManager.getInstance(this.bookId).getBook();
        if (this.chapter == null) {
            new CoverImageExtractor(this, (int)page).start();
        } else {
            ChapterPages chapterPages = PageCacheManager.getInstance().getChapter(page, this.bookId);
            if (chapterPages == null) {
                ChapterManager.getInstance(this.bookId).loadChapter((int)page, this.listener, this.handler);
            } else {
                ret = true;
            }
        }
        return ret;
    }

    public void notifyPageLoaded() {
        if (this.callback != null) {
            this.callback.onPageLoaded(this.pageIndex);
        }
    }

    /**
     * Only pending handler messages are dropped; the opened book and pageIndex are kept.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The text is wrapped in a one-element list for EpubContentParser, whose content items and the
     * book go to the paginator before paging. The old cache entry is removed first and the new
     * pages are stored under the same chapter id.
     */
    void loadPageFromText(String text, int chapterId) {
        PageCacheManager.getInstance().removeChapter(chapterId, this.bookId);
        ChapterPages chapterPages = new ChapterPages();
        chapterPages.setChapterId(chapterId);
        ArrayList<String> taskList = new ArrayList<String>();
        taskList.add(text);
        ArrayList<ContentItem> imageItems = EpubContentParser.parse(taskList);
        ((EpubPaginator)this.renderer).setImageItems(imageItems);
        ((EpubPaginator)this.renderer).setChapter(this.chapter);

        // The title is looked up by chapterId. A missing chapter gives an empty title.
        ChapterName chapter = ChapterManager.getInstance(this.bookId).getChapter(chapterId);
        String title = chapter == null ? "" : chapter.title;

        // No extra data is passed; the paginator works from the items and book set above.
        Vector<PageEntity> entities = this.renderer.paginate(null, chapterId, title);
        chapterPages.setPages(entities);
        PageCacheManager.getInstance().putChapter(chapterId, this.bookId, chapterPages);
    }
}
