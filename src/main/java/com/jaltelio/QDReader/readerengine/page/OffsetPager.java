/*
 * Pages through a book stored as fixed-size blocks. It asks a CompressedPageLoader for the next or
 * previous page and reads back the current page with its start and end block positions. After each
 * page change, updateStatus sets the start and end flags that stop prevPage and nextPage at block
 * 0 offset 0 and at the end of the last block. OffsetPagerListener does the same when the loader
 * reports a loaded page. Chapter lookup, progress and chapter seeking turn a (block, offset) pair
 * into an absolute offset of block times 32768 plus offset, or split one back. Most layout readers
 * return 0, null or an empty array while the loader has no layout.
 */
package com.jaltelio.QDReader.readerengine.page;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.offset.OffsetIndex;
import com.jaltelio.QDReader.readerengine.entity.offset.OffsetPosition;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.loader.CompressedPageLoader;

import java.util.Vector;

/**
 * 分块内容处理：位置由块序号和块内偏移组成，每块 32768
 */
public class OffsetPager extends BasePageView {

    /**
     * Page last read from the loader. It is written by prevPage, nextPage and
     * OffsetPagerListener.onPageLoaded, and is left unchanged when the start or end flag blocks a
     * move.
     */
    PageEntity page;

    /**
     * The listener holds a reference back to this view, so a page the loader finishes later still
     * updates page and the flags.
     */
    public OffsetPager(Context context, ShelfBook bookInfo,
                       int width, int height) {
        super(context, bookInfo, width, height);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.loader = new CompressedPageLoader(bookInfo);
        this.loader.setCallback(new OffsetPagerListener(this));
    }

    /**
     * Does nothing while chapterInfo is null. Otherwise it rebuilds the renderer for the current
     * size and restores the saved position and position2; this method itself never calls nextPage.
     */
    @Override
    public void reloadChapter() {
        if (this.chapterInfo != null) {
            this.loader.createRenderer(this.width, this.height);
            setPosition(this.chapterInfo.position,
                    this.chapterInfo.position2, 0);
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
        if (this.listener != null)
            this.listener.onLoadStart();
    }

    /**
     * At the first position no load is started, but true is still returned, so callers cannot tell
     * a blocked move from a made one. The page is read back right after startLoad(false).
     */
    @Override
    public boolean prevPage() {
        if (!this.chapterStart) {
            this.loader.startLoad(false);
            this.page = ((CompressedPageLoader)this.loader).getCurrentPage();
            updateStatus();
        }
        return true;
    }

    /**
     * Mirror of prevPage: it is blocked by chapterEnd, returns true either way and reads the page
     * back right after startLoad(true).
     */
    @Override
    public boolean nextPage() {
        if (!this.chapterEnd) {
            this.loader.startLoad(true);
            this.page = ((CompressedPageLoader)this.loader).getCurrentPage();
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
     * Recomputes the four edge flags from the loader's two positions: pageInfo decides the start
     * flags and pageData decides the end flags.
     */
    public void updateStatus() {
        OffsetPosition pageInfo = ((CompressedPageLoader)this.loader).getPageInfo();
        OffsetPosition pageData = ((CompressedPageLoader)this.loader).getPageData();
        // With either position missing, all flags keep their previous values.
        if ((pageInfo == null) || (pageData == null)) {
            return;
        }
        if ((pageInfo.blockIndex == 0) && (pageInfo.blockOffset == 0)) {
            this.chapterStart = true;
            this.firstPage = true;
        } else {
            this.chapterStart = false;
            this.firstPage = false;
        }
        // The end test needs both conditions: pageData in the last block or beyond it, and its
        // offset at or past that block's getPageLength. With 3 blocks and getPageLength(2) of
        // 5000, pageData (2, 5000) sets the end flags, while (2, 4998) and (1, 32768) do not.
        int chapterLength = ((CompressedPageLoader)this.loader).getPageLength(pageData.blockIndex);
        OffsetIndex layout = ((CompressedPageLoader)this.loader).getPageLayout();
        // Without a layout the end flags are cleared, so nextPage is not blocked then.
        if (layout != null) {
            if ((pageData.blockIndex >= layout.blocks.size() - 1) && (pageData.blockOffset >= chapterLength)) {
                this.chapterEnd = true;
                this.lastPage = true;
            } else {
                this.chapterEnd = false;
                this.lastPage = false;
            }
        } else {
            this.chapterEnd = false;
            this.lastPage = false;
        }
    }

    @Override
    public void updateState() {
        reset();
        updateStatus();
    }

    /**
     * The first two arguments, the first narrowed to int, go to updateRendererSize, and the third
     * is ignored; selectChapter passes a block index and offset this way. No page is requested
     * here; setPositionAndLoad adds that.
     */
    @Override
    public void setPosition(long paramInt1, int paramInt2, int paramInt3) {
        ((CompressedPageLoader)this.loader).updateRendererSize((int)paramInt1, paramInt2);
        updateStatus();
    }

    /**
     * Returns the current page's start as {blockIndex, blockOffset}. Page info must already exist,
     * since it is read without a null check.
     */
    @Override
    public int[] getSelectionRange() {
        OffsetPosition pageInfo = ((CompressedPageLoader)this.loader).getPageInfo();
        return new int[] { pageInfo.blockIndex, pageInfo.blockOffset };
    }

    /**
     * Returns 0 unless both pageData and the layout exist.
     */
    @Override
    public float getProgress() {
        OffsetPosition pageData = ((CompressedPageLoader)this.loader).getPageData();
        OffsetIndex layout = ((CompressedPageLoader)this.loader).getPageLayout();
        if ((pageData != null) && (layout != null)){
        // Example: block 2, offset 1000 and a total length of 100000 give (65536 + 1000) / 100000
        // = 0.66536.
        double position = pageData.blockOffset + pageData.blockIndex * 32768 * 1.0D;
        return (float)(position / layout.totalLength);
    }
        return 0;
    }

    /**
     * The argument is used as an index into chapterOffsets, whose value is that chapter's absolute
     * start offset. That offset is split into a block and an offset inside it and then loaded;
     * without a layout nothing happens.
     */
    @Override
    public void selectChapter(long chapterOffset) {
        OffsetIndex layout = ((CompressedPageLoader)this.loader).getPageLayout();
        if (layout != null) {
            int startChapterOffset = layout.chapterOffsets[(int)chapterOffset];
            int offsetCounter = 0;
            int offset = 0;
            // Steps in units of 32768 until offset passes the start, so offset ends one block
            // beyond it. For 70000 the steps reach 32768, 65536 and 98304, leaving the counter at
            // 3.
            while (startChapterOffset >= offset) {
                offset += 32768;
                offsetCounter++;
            }
            int startChapterIndex;
            // offset stays 0 only when the start is negative and the loop never ran; otherwise one
            // step is taken back. For 70000 this gives block 2 and offset 70000 - 65536 = 4464,
            // the same as 70000 / 32768 and 70000 % 32768.
            if (offset == 0) {
                startChapterIndex = startChapterOffset - offset;
            } else {
                startChapterIndex = startChapterOffset - (offset - 32768);
                offsetCounter--;
            }
            OffsetPosition start = new OffsetPosition(offsetCounter, startChapterIndex);
            setPositionAndLoad(start.blockIndex, start.blockOffset, 0);
        }
    }

    /**
     * nextPage starts a load only if setPosition leaves chapterEnd false. An exception from
     * nextPage is logged and dropped, but one from setPosition is not caught.
     */
    @Override
    public void setPositionAndLoad(long chapterIndex, int pageIndex, int posOffset) {
        setPosition(chapterIndex, pageIndex, posOffset);
        try {
            nextPage();
            return;
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }

    @Override
    public void setProgress(float progress) {
        OffsetIndex layout = ((CompressedPageLoader)this.loader).getPageLayout();
        // Progress of 1 or more is ignored, and a layout must be present. The fraction picks the
        // block, its remainder picks the offset inside it, and the offset is forced even. For
        // example, 4 blocks at 0.6 give block 2 and offset 13106 of 32768.
        if (progress < 1.0F)
        {
            float scaled = layout.blocks.size() * progress;
            int blockIndex = (int) scaled;
            int blockOffset = (int)(layout.blocks.get(blockIndex).getLength() * (scaled - blockIndex));
            if (blockOffset % 2 == 1) {
                blockOffset--;
            }
            setPositionAndLoad(blockIndex, blockOffset, 0);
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
     * Returns the last chapter whose start offset is not beyond the current page start, taken from
     * pageInfo as an absolute offset. The offsets are walked in order, so they must be ascending,
     * and an empty array gives 0.
     */
    @Override
    public int getChapterIndex() {
        OffsetIndex layout = ((CompressedPageLoader)this.loader).getPageLayout();
        if (layout == null) return 0;

        if (layout.chapterOffsets == null) return 0;

        OffsetPosition pageInfo = ((CompressedPageLoader)this.loader).getPageInfo();
        int currentVisibleOffset = pageInfo.blockIndex * 32768 + pageInfo.blockOffset;
        // Returns -1 when the position lies before the first offset. With offsets {0, 40000,
        // 90000}, pageInfo (1, 10000) is 42768; it stops at i = 2 and gives 1, while 95000 gives 2
        // through the last-element check.
        for (int i = 0; i < layout.chapterOffsets.length; i++) {
            if (currentVisibleOffset < layout.chapterOffsets[i])
                return i - 1;
            if ((i == layout.chapterOffsets.length - 1) && (currentVisibleOffset >= layout.chapterOffsets[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns null without a layout or names, or when the chapter index is -1 or past the name
     * list; names must line up with chapterOffsets by index.
     */
    @Override
    public String getChapterName() {
        OffsetIndex layout = ((CompressedPageLoader)this.loader).getPageLayout();
        if (layout == null) return null;
        if (layout.chapterNames == null) return null;

        int currentChapterIndex = getChapterIndex();
        if ((currentChapterIndex < 0) || (currentChapterIndex >= layout.chapterNames.size())) return null;
        return layout.chapterNames.get(currentChapterIndex);
    }

    /**
     * Returns the book name, not a chapter title; chapterInfo must be set.
     */
    @Override
    public String getChapterTitle() {
        return this.chapterInfo.bookName;
    }

    @Override
    public ChapterInfo getBookmarkInfo() {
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

    /**
     * Counts chapter start offsets, not names.
     */
    @Override
    public int getChapterCount() {
        OffsetIndex pageLayout = ((CompressedPageLoader)this.loader).getPageLayout();
        if (pageLayout == null) return 0;
        if (pageLayout.chapterOffsets == null) return 0;
        return pageLayout.chapterOffsets.length;
    }

    @Override
    public Vector<PageEntity> getPages() {
        return null;
    }

    @Override
    public int getPageCount() {
        return 0;
    }

    @Override
    public String[] getPageTitles() {
        OffsetIndex pageLayout = ((CompressedPageLoader)this.loader).getPageLayout();
        if ((pageLayout == null) || (pageLayout.chapterNames == null)) return new String[0];
        String[] map = new String[pageLayout.chapterNames.size()];
        for (int i = 0; i < pageLayout.chapterNames.size(); i++) {
            map[i] = pageLayout.chapterNames.get(i);
        }
        return map;
    }

    @Override
    public String getPageContent(boolean isAll) {
        // The page must be set, and any failure is not caught here. The head text, which the next
        // page's lines start with, is not added.
        StringBuffer content = new StringBuffer();
        for (int i = 0; i < this.page.getLines().size(); i++) {
            content.append(this.page.getLines().get(i).getText());
        }

        return content.toString();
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
