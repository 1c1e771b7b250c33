/*
 * Pages through a plain text book with a MappedPageLoader, where a position is a single int offset
 * and each page carries its start and end offsets. nextPage and prevPage start a load, read back
 * the loader's page and run updateStatus, which sets the start and end flags from those offsets
 * and the loader's getPageCount. TextPagerListener repeats those steps when a load finishes. The
 * chapter list comes lazily from ChapterDao through ensurePagesLoaded, and chapter lookup matches
 * the loader's getTotalPages against each chapter's position.
 */
package com.jaltelio.QDReader.readerengine.page;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.manager.ChapterDao;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.txt.ChapterInfo;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.loader.MappedPageLoader;

import java.util.ArrayList;
import java.util.Vector;

public class TextPager extends BasePageView {
    /**
     * Chapter list with start positions and names. It is null until ensurePagesLoaded fills it and
     * is queried again while it is null or empty.
     */
    private ArrayList<ChapterInfo> pages = null;
    /**
     * Last page read from the loader, set by prevPage, nextPage and TextPagerListener.
     */
    PageEntity page;

    public TextPager(Context context, ShelfBook bookInfo, int width, int height) {
        super(context, bookInfo, width, height);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.loader = new MappedPageLoader(bookInfo);
        this.loader.setCallback(new TextPagerListener(this));
    }

    /**
     * Does nothing without chapterInfo. Otherwise it rebuilds the renderer and restores
     * chapterInfo.position; setPosition ignores the other two arguments.
     */
    @Override
    public void reloadChapter() {
        if (this.chapterInfo != null) {
            this.loader.createRenderer(this.width, this.height);
            setPosition(chapterInfo.position, 0, 0);
        }
    }

    @Override
    public void reloadCurrent() {
        this.loader.startLoad(true);
    }

    @Override
    public void resetLoader() {
        this.loader.release();
    }

    @Override
    public void removeChapter(long chapterId) {
        PageCacheManager.getInstance().reset();
        this.loader.reload();
    }

    @Override
    public void notifyListener() {
        if (this.listener != null) {
            this.listener.onLoadStart();
        }
    }

    /**
     * Blocked at the start by chapterStart. true is returned either way, and the page is read back
     * right after startLoad(false).
     */
    @Override
    public boolean prevPage() {
        if (!this.chapterStart) {
            this.loader.startLoad(false);
            this.page = ((MappedPageLoader) this.loader).getRichPage();
            updateStatus();
        }
        return true;
    }

    @Override
    public boolean nextPage() {
        if (!this.chapterEnd) {
            this.loader.startLoad(true);
            this.page = ((MappedPageLoader) this.loader).getRichPage();
            updateStatus();
        }
        return true;
    }

    @Override
    public boolean hasPrevChapter() {
        return false;
    }

    @Override
    public boolean hasNextChapter() {
        return false;
    }

    @Override
    public PageEntity getCurrentPage() {
        return this.page;
    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    public void reset() {
    }

    @Override
    public void setPageIndex(int index) {

    }

    /**
     * End flags are set once the page's end offset reaches the loader's getPageCount; for example,
     * a page ending at 10000 with a count of 10000 blocks nextPage. Start flags are set when the
     * start offset is 0 or less. With no page yet, all flags keep their values.
     */
    public void updateStatus() {
        if (this.page != null) {
            int pageOffset = page.getStartOffset();
            if (page.getEndOffset() >= ((MappedPageLoader) this.loader).getPageCount()) {
                this.chapterEnd = true;
                this.lastPage = true;
            } else {
                this.chapterEnd = false;
                this.lastPage = false;
            }
            if (pageOffset <= 0) {
                this.chapterStart = true;
                this.firstPage = true;
            } else {
                this.chapterStart = false;
                this.firstPage = false;
            }
        }
    }

    @Override
    public void updateState() {
        reset();
        updateStatus();
    }

    /**
     * The first argument, narrowed to int, is passed as both arguments of updateRendererSize, and
     * the other two are ignored. The flags are then refreshed from the current page, which this
     * call does not replace.
     */
    @Override
    public void setPosition(long paramInt1, int paramInt2, int paramInt3) {
        ((MappedPageLoader) this.loader).updateRendererSize((int) paramInt1, (int) paramInt1);
        updateStatus();
    }

    /**
     * Both ends of the range are the loader's getTotalPages value.
     */
    @Override
    public int[] getSelectionRange() {
        int totalPages = ((MappedPageLoader) this.loader).getTotalPages();
        return new int[]{totalPages, totalPages};
    }

    /**
     * Progress is getTotalPages over getPageCount, for example 2500 / 10000 = 0.25. Float.compare
     * against NaN returns 0 only for NaN, so 0 / 0 gives 0.
     */
    @Override
    public float getProgress() {
        float chapterProgress = ((MappedPageLoader) this.loader).getTotalPages() * 1.0F / ((MappedPageLoader) this.loader).getPageCount();
        if (Float.compare(chapterProgress, Float.NaN) == 0) {
            return 0.0F;
        }
        return chapterProgress;
    }

    /**
     * The argument is a chapter index. It is ignored at or past the list size or while the list is
     * null; otherwise the view jumps to that chapter's position.
     */
    @Override
    public void selectChapter(long chapterIndexOffset) {
        ensurePagesLoaded();
        if (this.pages != null && chapterIndexOffset < this.pages.size()) {
            setPositionAndLoad(this.pages.get((int) chapterIndexOffset).position, 0, 0);
        }
    }

    /**
     * Only chapterOffset is used. An exception from nextPage is logged and swallowed, while
     * setPosition runs outside the try.
     */
    @Override
    public void setPositionAndLoad(long chapterOffset, int pageIndex, int posOffset) {
        setPosition(chapterOffset, 0, 0);
        try {
            nextPage();
            return;
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }

    /**
     * The fraction is scaled by getPageCount and truncated, so 0.25 of 10000 gives 2500. The
     * loader's getPageOffset for that point is subtracted before the jump, and any exception on
     * the way is logged and swallowed.
     */
    @Override
    public void setProgress(float chapterProgress) {
        try {
            int chapterOffset = (int) (((MappedPageLoader) this.loader).getPageCount() * chapterProgress);
            setPositionAndLoad(chapterOffset - ((MappedPageLoader) this.loader).getPageOffset(chapterOffset), 0, 0);
            return;
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public long getChapterId() {
        return 0L;
    }

    /**
     * Returns the chapter whose range holds the loader's getTotalPages value; a range runs from
     * its position to the next chapter's position, or to getPageCount for the last. Positions {0,
     * 1200, 5000} with a count of 9000 and a value of 3000 give 1. No match, such as a value at or
     * past getPageCount, gives 0.
     */
    @Override
    public int getChapterIndex() {
        ensurePagesLoaded();
        int chapterOffset = ((MappedPageLoader) this.loader).getTotalPages();
        int chapterLength = ((MappedPageLoader) this.loader).getPageCount();
        if (this.pages == null) {
            return 0;
        }
        for (int i = 0; i < pages.size(); i++) {
            int startIndex = this.pages.get(i).position;
            int endIndex;
            if (i < (this.pages.size() - 1))
                endIndex = this.pages.get(i + 1).position;
            else
                endIndex = chapterLength;
            if ((chapterOffset >= startIndex) && (chapterOffset < endIndex)) return i;
        }
        return 0;
    }

    /**
     * Falls back to chapter 0's name when no range matches, and gives null only while the list is
     * null or empty.
     */
    @Override
    public String getChapterName() {
        int chapterIndex = getChapterIndex();
        if ((this.pages == null) || (this.pages.size() == 0)) return null;
        return this.pages.get(chapterIndex).chapterName;
    }

    @Override
    public String getChapterTitle() {
        return this.chapterInfo.bookName;
    }

    @Override
    public com.jaltelio.QDReader.components.entity.ChapterInfo getBookmarkInfo() {
        return null;
    }

    @Override
    public long getLastReadTime() {
        return 0L;
    }

    @Override
    public PageExtra getPageInfo() {
        return null;
    }

    @Override
    public void setDataAt(Object content, int lineCount, int lineHeight) {
    }

    @Override
    public void setData(Object content) {
    }

    @Override
    public void setHostClass(Class hostActivity) {
    }

    @Override
    public int getChapterCount() {
        ensurePagesLoaded();
        if (this.pages == null) {
            return 0;
        }
        return this.pages.size();
    }

    @Override
    public Vector<PageEntity> getPages() {
        return null;
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    /**
     * Copies the chapter names in list order; returns an empty array while the list is null or
     * empty.
     */
    @Override
    public String[] getPageTitles() {
        ensurePagesLoaded();
        if (this.pages == null || this.pages.size() <= 0) {
            return new String[0];
        }
        String[] catalogs = new String[this.pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            catalogs[i] = this.pages.get(i).chapterName;
        }
        return catalogs;
    }

    @Override
    public String getPageContent(boolean isAll) {
        // Lines are joined; the head text, which the next page's lines start with, is not added.
        // A null page gives "".
        StringBuffer content = new StringBuffer();
        if (this.page != null) {
            for (int i = 0; i < this.page.getLines().size(); i++) {
                content.append(this.page.getLines().get(i).getText());
            }
        }
        return content.toString();
    }

    /**
     * Queries only when the list is null or empty, so an empty result is queried again on the next
     * call; chapterInfo must be set by then.
     */
    private void ensurePagesLoaded() {
        if (this.pages == null || this.pages.size() == 0) {
            // 获取章节目录信息
            this.pages = ChapterDao.queryChapters(chapterInfo.bookId);
        }
    }

    @Override
    public String getHeader() {
        return null;
    }

    @Override
    public boolean isAutoScroll() {
        return false;
    }

    @Override
    public boolean isVertical() {
        return false;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isPageFlipEnabled() {
        return true;
    }

    @Override
    public void clearSelection() {

    }
}
