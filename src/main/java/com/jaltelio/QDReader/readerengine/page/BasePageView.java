/*
 * Abstract base for a reader page view. It holds the host context, the book record, the view size,
 * the page loader and the listener, plus flags for book and chapter boundaries and for a pending
 * chapter jump. Subclasses implement positioning, paging, chapter loading and all the queries, and
 * they set the boundary flags; this class only stores and reports those flags. onPageSeek and
 * notifyListener do nothing here, so a subclass must override them to take effect.
 */
package com.jaltelio.QDReader.readerengine.page;

import android.content.Context;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.PageViewListener;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.loader.BasePageLoader;

import java.util.Vector;

public abstract class BasePageView
{
	protected Context context;
	/**
	 * Despite its name this holds the ShelfBook for the whole book; ChapterPageView reads the book
	 * id, the saved positions and the book name from it.
	 */
	protected ShelfBook chapterInfo;
	protected int width;
	protected int height;
	protected boolean lastPage;
	protected boolean firstPage;
	/**
	 * chapterStart and chapterEnd mark the first and last page of the current chapter, while
	 * firstPage and lastPage mark the ends of the whole book.
	 */
	protected boolean chapterStart;
	protected boolean chapterEnd;
	/**
	 * pendingJump is set while a move into another chapter waits for its load, and backward makes
	 * that move land on the chapter's last page instead of its first.
	 */
	protected boolean pendingJump;
	protected boolean backward;
	/**
	 * Left null here; the subclass constructor creates the loader and attaches its callback.
	 */
	protected BasePageLoader loader;
	protected PageViewListener listener;

	public BasePageView(Context context, ShelfBook chapterInfo, int width,
			int height)
	{
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
        System.out.print(AntiLazyLoad.class);
      }
      this.context = context;

      this.chapterInfo = chapterInfo;
      this.width = width;
      this.height = height;
	}

	/**
	 * In ChapterPageView the pageIndex argument is matched against page start and end offsets
	 * rather than used as a page number.
	 */
	public abstract void setPositionAndLoad(long chapterIndex, int pageIndex, int posOffset);

	public abstract void setPosition(long chapterIndex, int pageIndex, int posOffset);

	public void setListener(PageViewListener viewListener)
	{
      this.listener = viewListener;
	}

	public abstract void setProgress(float progress);

	public abstract void setData(Object content);

	public abstract void setDataAt(Object content,int lineCount, int lineHeight);

	public abstract void setPageIndex(int index);

	public abstract void resetLoader();

	public abstract void clearSelection();

	public abstract void selectChapter(long chapterIndex);

	public abstract void reloadChapter();

	public abstract void reloadCurrent();

	public abstract void removeChapter(long chapterId);

	public abstract boolean prevPage();

	public abstract boolean nextPage();

	public abstract boolean hasNextChapter();

	public abstract boolean hasPrevChapter();

	public abstract boolean isInitialized();

	public abstract PageEntity getCurrentPage();

	public abstract int getPageIndex();

	public abstract PageExtra getPageInfo();

	public abstract int getChapterIndex();

	public abstract long getChapterId();

	public abstract void updateState();

	public abstract float getProgress();

	public abstract long getLastReadTime();

	public abstract boolean isVertical();

	public abstract boolean isSelectable();

	public abstract boolean isAutoScroll();

	public abstract boolean isPageFlipEnabled();

	public abstract int[] getSelectionRange();

	public abstract String getChapterName();

	public abstract String getChapterTitle();

	public abstract ChapterInfo getBookmarkInfo();

	public abstract int getChapterCount();

	public abstract int getPageCount();

	public abstract String getPageContent(boolean isAll);

	public abstract String[] getPageTitles();

	public abstract String getHeader();

	public abstract Vector<PageEntity> getPages();

	public abstract void setHostClass(Class clz);

	public void onPageSeek(long pos)
	{

	}

	/**
	 * Hook for telling the listener about a load; the base version sends nothing.
	 */
	public void notifyListener()
	{

	}

	public boolean isFirstPage()
	{
		return firstPage;
	}

	public boolean isLastPage()
	{
		return lastPage;
	}

	/**
	 * These setters only store the flag and recompute nothing, so a later flag update in a
	 * subclass can overwrite the value.
	 */
	public void setLastPage(boolean lastPage)
	{
		this.lastPage = lastPage;
	}

	public void setFirstPage(boolean firstPage)
	{
		this.firstPage = firstPage;
	}

	/**
	 * chapterEnd has no setter here and changes only in subclasses.
	 */
	public boolean isChapterEnd()
	{
		return chapterEnd;
	}
}
