/*
 * Shows one chapter of a book at a time, as the page list that PageCacheManager holds for this
 * book and the current chapter index. Navigation methods set chapterIndex, ask the EpubPageLoader
 * to load that chapter, choose pageIndex, then refresh currentPage and the boundary flags from the
 * cached pages. When a move crosses a chapter edge, seekForward or seekBackward loads the
 * neighbouring chapter and lands on its first or last page. PageLoadCallback writes pageIndex,
 * currentPage and firstLoad directly, so those fields are package-visible and shared with it.
 * Chapter lists and counts come from ChapterManager, keyed by the same book id.
 */
package com.jaltelio.QDReader.readerengine.page;

import android.content.Context;
import android.text.TextUtils;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.entity.ChapterPages;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.epub.ChapterName;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.TextLine;
import com.jaltelio.QDReader.readerengine.manager.ChapterManager;
import com.jaltelio.QDReader.readerengine.loader.EpubPageLoader;

import java.util.ArrayList;
import java.util.Vector;

public class ChapterPageView extends BasePageView
{
	/**
	 * Holds the book id (chapterInfo.qdBookId, set in reloadChapter), not a chapter id. It keys
	 * both ChapterManager and the page cache, and stays 0 until reloadChapter runs.
	 */
	private long chapterId;
	/**
	 * This index, not a chapter id, is the chapter part of the cache key used by getPages.
	 */
	private int chapterIndex;
	PageEntity currentPage;
	int pageIndex;
	/**
	 * Cleared by the first onPageLoaded, which uses it to restore the saved position from
	 * chapterInfo once.
	 */
	boolean firstLoad = true;

	public ChapterPageView(Context context, ShelfBook chapterInfo,
			int width, int height)
	{
      super(context, chapterInfo, width, height);
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
        System.out.print(AntiLazyLoad.class);
      }
      this.loader = new EpubPageLoader(chapterInfo);
      this.loader.setCallback(new PageLoadCallback(this));
	}

	@Override
	public void setPositionAndLoad(long chapterIndex, int pageIndex,
			int posOffset)
	{
       this.backward = false;
       this.pendingJump = false;
       this.chapterIndex = (int)chapterIndex;
       if(loadChapter(chapterIndex)){
         Vector<PageEntity> pages = getPages();
         if(pages!=null){
            for(int i =0 ;i<pages.size();i++){
              PageEntity page = pages.get(i);
              // Picks the page whose start offset <= pageIndex < end offset. For pages covering
              // [0,500) and [500,1000), 620 selects page 1. If no page matches, the old pageIndex
              // is kept.
              if(page!=null&&page.getStartOffset()<=pageIndex && pageIndex<page.getEndOffset()){
                this.pageIndex = i;
                break;
              }
            }
         }
         updateCurrentPage();
         updateFlags();
       }
	}

	@Override
	public void setPosition(long chapterIndex, int pageIndex, int posOffset)
	{
      this.chapterIndex = (int)chapterIndex;
      Vector<PageEntity> pages = getPages();
      if(pages!=null){
        int count = pages.size();
        if(count>0){
          for(int i=0;i<count;i++){
            PageEntity p = pages.get(i);
            // Uses the same offset match as setPositionAndLoad but loads nothing. The last-page
            // fallback runs only while currentPage is null, so a page left over from earlier is
            // kept when nothing matches.
            if(p.getStartOffset()<=pageIndex&&p.getEndOffset()>pageIndex){
              this.pageIndex = i;
              updateCurrentPage();
              break;
            }
          }
          if (this.currentPage == null) {
            this.pageIndex = (count - 1);
            updateCurrentPage();
          }
        }else if(count == 0){
          this.pageIndex = 0;
          updateCurrentPage();
        }
        // When the chapter has no cached pages, only chapterIndex changes and the flags stay as
        // they were.
        updateFlags();
      }
	}

	@Override
	public void setProgress(float percent)
	{
      this.pendingJump = false;
      this.backward = false;
      ArrayList<ChapterName> chapters =  ChapterManager.getInstance(chapterId).getChapters();
      if((chapters!=null)&&(chapters.size() != 0)){
        // Maps the fraction onto a chapter by truncation. With 11 chapters, 0.55 gives 10 * 0.55 =
        // 5.5, so chapter 5; for fractions up to 1.0, only 1.0 itself reaches the last chapter.
        int chapterIndex = (int)((chapters.size() - 1) * percent);
        this.chapterIndex = chapterIndex;
        this.pageIndex = 0;
        if(loadChapter(chapterIndex)){
           updateCurrentPage();
           updateFlags();
        }
      }
	}

	@Override
	public void setData(Object content)
	{
	}

	@Override
	public void setDataAt(Object content,int lineCount, int lineHeight)
	{
	}

	@Override
	public void setPageIndex(int index)
	{
      // Out-of-range indexes are ignored. Because getPageCount reports 1 for an uncached chapter,
      // index 0 passes then, yet no page is found.
      if ((index >= 0) && (index < getPageCount()))
      {
        this.pageIndex = index;
        updateCurrentPage();
        updateFlags();
      }
	}

	@Override
	public void setHostClass(Class clz)
	{
	}

	@Override
	public void resetLoader()
	{
		loader.release();
	}

	@Override
	public void clearSelection()
	{
	}

	@Override
	public void selectChapter(long chapterIndex)
	{
		backward = false;
		pendingJump = false;
		this.chapterIndex = (int) chapterIndex;
      this.pageIndex = 0;
      if(loadChapter(chapterIndex)){
        updateCurrentPage();
        updateFlags();
      }
	}

	@Override
	public void reloadChapter()
	{
      if(chapterInfo!=null){
        // The book id must be set before setPosition, because getPages and ChapterManager look up
        // by it. The renderer is created at the view size before the saved position is applied.
        this.chapterId = chapterInfo.qdBookId;
        this.loader.createRenderer(width,height);
        this.setPosition(chapterInfo.position,chapterInfo.position2,chapterInfo.position3);
      }
	}

	@Override
	public void reloadCurrent()
	{
      this.loadChapter(chapterIndex);
	}

	@Override
	public void removeChapter(long chapterId)
	{
      // Clears the whole page cache, for every book and not only this chapter, and then loads the
      // current chapter again.
      PageCacheManager.getInstance().reset();
      this.loadChapter(chapterIndex);
	}

	@Override
	public void notifyListener()
	{
      if(listener!=null){
        listener.onLoadStart();
      }
	}

	public boolean loadChapter(long chapterIndex){
      // The listener gets onLoadStart only when the loader reports true; a false result sends
      // nothing.
      boolean ret = this.loader.loadPage(chapterIndex,false);
      if(ret){
        notifyListener();
      }
      return ret;
    }
	@Override
	public boolean prevPage()
	{
      // Crosses to the previous chapter only from page 0 of the current one; seekBackward then
      // lands on that chapter's last page. At chapter 0 the index is -1, so control falls through
      // and stays on the first page. Unless seekBackward fails, the result is always true.
      if(canMove(false)){
        int index = this.chapterIndex - 1;
        if(index >= 0){
          return seekBackward(index, 0L);
        }
      }
      int count = getPageCount();
      if ((count > 0) && (this.pageIndex > 0))
      {
        this.pageIndex -= 1;
        updateCurrentPage();
      }
      updateFlags();
      return true;
	}

	@Override
	public boolean nextPage()
	{
      boolean ret = true;
      // Crosses to the next chapter only from the last page of a chapter that is not the book's
      // last. If that chapter exists, seekForward puts the view on page 0 of it. On the book's
      // final page nothing moves, yet the result is still true.
      if(canMove(true)){
        int index = this.chapterIndex + 1;
        if(index >= 0 && index < getChapterCount()){
          return seekForward(index, 0L);
        }
      }
      int count = getPageCount();
      if ((count > 0) && (this.pageIndex < count - 1))
      {
        this.pageIndex += 1;
        updateCurrentPage();
      }
      updateFlags();
      return ret;
	}

	/**
	 * If loadChapter returns false, only chapterIndex and the jump flags change here.
	 * PageLoadCallback.onPageLoaded adjusts pageIndex when the loader reports the chapter.
	 */
	public boolean seekForward(int chapterIndex,long pageIndex){
      boolean ret = false;
      if(chapterIndex>=0){
        backward = false;
        pendingJump = true;
        this.chapterIndex = chapterIndex;
        ret = loadChapter(chapterIndex);
        if(ret){
          //加载回来后处理
          int count = getPageCount();
          if (count> 0)
          {
           this.pageIndex = 0;
           updateCurrentPage();
          }
          updateFlags();
        }
      }

      return ret;
    }
	public boolean seekBackward(int chapterIndex, long pageIndex)
    {
		boolean ret = true;
		// Unlike seekForward, a negative index loads nothing. It marks the first page and returns
		// true.
		if (chapterIndex >= 0){
			backward = true;
			pendingJump = true;
			this.chapterIndex = chapterIndex;
			ret = loadChapter(chapterIndex);
			if (ret){
				//加载回来后处理
				int count = getPageCount();
				if (count > 0){
					//将页数置在最后一页
					this.pageIndex = (count - 1);
					updateCurrentPage();
				}
				updateFlags();
			}
		}else{
			firstPage = true;
		}
      return ret;
    }

	/**
	 * Decides whether a move should cross into another chapter. It answers true forward only on a
	 * chapter's last page, and backward only on page 0 or when the chapter has no pages.
	 */
	private boolean canMove(boolean next)
	{
		int chapterIndex = getChapterIndex();
		int pageCount = getPageCount();
		boolean result = true;
		if (next){
			ChapterManager manager = ChapterManager.getInstance(chapterId);
			ArrayList<ChapterName> chapters = manager.getChapters();
			int count = chapters == null?0:chapters.size();
			//当读到最后一页时,直接跳入下一章节
			if (chapterIndex >= count - 1 || (pageCount - 1> pageIndex&&pageCount!=0)){
				result = false;
			}
		}else{
			if (chapterIndex < 0 || (pageIndex!=0&&pageCount!=0)){
				result = false;
			}
		}
		return result;
	}

	@Override
	public boolean hasNextChapter()
	{
		boolean ret = false;
		int index = getChapterIndex() + 1;
		// Checks only the cache. The next chapter counts only if it exists and already has pages
		// stored, and nothing is loaded here.
		if(index < ChapterManager.getInstance(chapterId).getChapterCount()){
			ChapterPages pages = PageCacheManager.getInstance().getChapter(index, chapterId);
			if (pages == null || (pages.getPages().size() <= 0))
			{
				ret = false;
			}else{
				ret = true;
			}
		}
		return ret;
	}

	@Override
	public boolean hasPrevChapter()
	{
		boolean ret = false;
      	int index = getChapterIndex() - 1;
      	// There is no lower bound check. At chapter 0 this looks up chapter -1, which gives false
      	// unless pages were stored under that key.
      	ChapterPages pages = PageCacheManager.getInstance().getChapter(index, chapterId);
		if (pages == null || (pages.getPages().size() <= 0))
		{
			ret = false;
		}else{
			ret = true;
		}
      	return ret;
	}

	@Override
	public boolean isInitialized()
	{
		return false;
	}

	@Override
	public PageEntity getCurrentPage()
	{
      return this.currentPage;
	}

	@Override
	public int getPageIndex()
	{
      return this.pageIndex;
	}

	public void updateCurrentPage(){
      Vector<PageEntity> pages = getPages();
      // An uncached chapter or an out-of-range index leaves the previous currentPage in place.
      if((pages!=null)&&(pageIndex>=0)&&(pageIndex < pages.size())){
        currentPage = (pages.get(pageIndex));
      }
    }
	public void updateFlags(){
      Vector<PageEntity> pages = getPages();
      if(pages!=null){
        int chapterIndex = getChapterIndex();
        int pageCount = pages.size();
        if(pageCount>0){
          // lastPage means the final page of the last chapter, and chapterEnd means the final page
          // of any chapter.
          if((chapterIndex >= getChapterCount() - 1) && (pageIndex == pageCount - 1)){
            lastPage = true;
          }else{
            lastPage = false;
          }
          if(pageIndex == pageCount - 1){
            chapterEnd = true;
          }else{
            chapterEnd = false;
          }
        }else{
          // With an empty cached list pageCount is 0, so pageIndex 0 counts as the chapter end,
          // and in the last chapter also as the book's last page.
          if((chapterIndex >= getChapterCount() - 1) && (pageIndex == pageCount)){
            lastPage = true;
          }else{
            lastPage = false;
          }
          if(pageIndex == pageCount){
            chapterEnd = true;
          }else{
            chapterEnd = false;
          }
        }
        // firstPage holds only on chapter 0, page 0. chapterStart holds on page 0 of any chapter.
        if((chapterIndex == 0) && (pageIndex == 0)){
          firstPage = true;
        }else{
          firstPage = false;
        }
        if (pageIndex == 0){
          chapterStart = true;
        }else{
          chapterStart = false;
        }
      }
    }

	@Override
	public void updateState()
	{
      updateCurrentPage();
      updateFlags();
	}

	@Override
	public PageExtra getPageInfo()
	{
		return null;
	}

	@Override
	public int getChapterIndex()
	{
		return chapterIndex;
	}

	@Override
	public long getChapterId()
	{
		return chapterId;
	}

	@Override
	public float getProgress()
	{
      float progress = 0.0F;
      int chapters = getChapterCount();
      if (chapters != 0)
      {
        float chapterStart = (float) getChapterIndex() / chapters;
        if (getPageCount() > 0) {
          // Each chapter is an equal share, split by page. With 10 chapters, chapter 3 and page 6
          // of 12: 3/10 + (1/10)(6/12) = 0.35. The last page of the last chapter gives about
          // 0.992, never 1.0.
          progress = 1.0F / chapters * ((float) this.pageIndex / getPageCount());
        }
        progress += chapterStart;
      }
      return progress;
	}

	@Override
	public long getLastReadTime()
	{
		return 0;
	}

	@Override
	public boolean isVertical()
	{

		return false;
	}

	@Override
	public boolean isSelectable()
	{

		return false;
	}

	@Override
	public boolean isAutoScroll()
	{

		return false;
	}

	@Override
	public boolean isPageFlipEnabled()
	{

		return true;
	}

	@Override
	public int[] getSelectionRange()
	{
      int[] range = null;
      if (currentPage != null)
      {
        // An index at or past the chapter count yields {0, 0}. Otherwise the range is the chapter
        // index and the page's start offset, or 0 when the page has no lines. It is null when
        // there is no current page.
        if (getChapterCount() <= getChapterIndex()) {
          range = new int[] { 0, 0 };
        } else if (currentPage.getLines().size() > 0) {
          range = new int[] { chapterIndex, currentPage.getStartOffset() };
        } else {
          range = new int[] { chapterIndex, 0 };
        }
      }
      return range;
	}

	@Override
	public String getChapterName()
	{
      ArrayList<ChapterName> chapterItems = ChapterManager.getInstance(chapterId).getChapters();
      if((chapterItems!= null)&&(chapterIndex >= 0)&&(chapterIndex < chapterItems.size())){
        if(chapterItems.get(chapterIndex) != null){
          return chapterItems.get(chapterIndex).title;
        }
      }
      return null;
	}

	@Override
	public String getChapterTitle()
	{
      return chapterInfo.bookName;
	}

	@Override
	public ChapterInfo getBookmarkInfo()
	{
		return null;
	}

	@Override
	public int getChapterCount()
	{
      return ChapterManager.getInstance(chapterId).getChapterCount();
	}

	@Override
	public int getPageCount()
	{
      // A chapter with no cached pages counts as one page. This makes the paging methods and
      // setPageIndex treat an unloaded chapter as a single page.
      return getPages() == null ? 1 : getPages().size();
	}

	@Override
	public Vector<PageEntity> getPages()
	{
      if(chapterInfo!=null){
        ChapterPages chapter = PageCacheManager.getInstance().getChapter(chapterIndex, chapterId);
        if(chapter!=null){
          return chapter.getPages();
        }
      }
      return null;
	}

	@Override
	public String[] getPageTitles()
	{
      String[] pageTitles = null;
      ArrayList<ChapterName> items = ChapterManager.getInstance(chapterId).getChapters();
      if (items == null){
        pageTitles = null;
      }else{
        // getChapterCount must not exceed the list size, since every index up to that count is
        // read from the list.
        int size = getChapterCount();
        pageTitles = new String[size];
        for (int i = 0; i < size; i++)
        {
          pageTitles[i] = items.get(i).title;
        }
      }
      return pageTitles;
	}

	@Override
	public String getPageContent(boolean isAll)
	{
      String ret = null;
      if (currentPage == null){
         return ret;
      }
      StringBuffer pageContentBuf = new StringBuffer();
      // Lines are appended with no separator between them.
      for (int i = 0; i < currentPage.getLines().size(); i++)
      {
        TextLine line = currentPage.getLines().get(i);
        String lineText = line.getText();
        if (TextUtils.isEmpty(lineText)) {
          lineText = "";
        }
        pageContentBuf.append(lineText);
      }
      // Null or empty line text adds nothing. The head text is not added, as the page's lines
      // already start with it.
      ret = pageContentBuf.toString();
      return ret;
	}

	@Override
	public String getHeader()
	{
		return null;
	}

}
