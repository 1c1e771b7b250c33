/*
 * Drives page and chapter navigation for one book, holding the current page, its index inside the
 * chapter and the chapter id, while the page lists come from PageCacheManager keyed by chapter id
 * and book id. Page turns call canMove to choose between stepping inside the cached chapter and
 * opening a neighbouring one. Opening goes through loadChapter, which asks the BookPageLoader to
 * load and, on success, runs LoadListener.onPageLoaded itself before the caller fixes the page
 * index and refreshes the boundary flags. onPageSeek then starts preloading, the LiBao prompt and
 * the HongBao check. bookId is assigned only in reloadChapter, so lookups made before that use 0.
 */
package com.jaltelio.QDReader.readerengine.page;

import android.content.Context;

import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChapterInfo;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.listener.LoadStateListener;
import com.jaltelio.QDReader.readerengine.entity.ChapterPages;
import com.jaltelio.QDReader.readerengine.entity.PageExtra;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.PageSegment;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.readerengine.hongbao.ChapterPreloader;
import com.jaltelio.QDReader.readerengine.hongbao.HongBaoManager;
import com.jaltelio.QDReader.readerengine.loader.BookPageLoader;

import java.util.ArrayList;
import java.util.Vector;

public class PageController extends BasePageView
{
  /**
   * Index of the current page within the loaded chapter's page list, not a chapter index;
   * LoadListener also writes it.
   */
  int chapterIndex;
  /**
   * Usually an element of getPages(), but LoadListener can set a standalone error or loading page
   * here.
   */
  PageEntity currentPage;
  private LoadStateListener awardListener;
  /**
   * Cleared by LoadListener after the first successful load, which restores the saved position
   * from chapterInfo.
   */
  boolean initialLoad = true;
  /**
   * Truncated to int as the BookChapterManager key, and paired with chapterId as the page cache
   * key.
   */
  private long bookId;
  /**
   * getPages() reads the cache with this id, so it must be set before loading for the lookup to
   * match the loaded chapter.
   */
  private long chapterId;
  /**
   * Display index captured in reloadChapter; page turns use it instead of the live index while
   * BookChapterManager reports a reload.
   */
  private int chapterPos;
  /**
   * Distinct chapter ids opened while the award setting is on, capped at 10 by recordAwardChapter.
   */
  private ArrayList<Long> list = new ArrayList<>();
  private LoadListener loadListener;
  /**
   * Offset to jump to once a chapter loads; zero or less means none, and locatePage clears it when
   * a page matches.
   */
  int pendingOffset;

  // Lets the load callback reach the private page lookup.
  static void moveToOffset(PageController controller, int offset)
  {
    controller.locatePage(offset);
  }

  public PageController(Context context, ShelfBook bookShelfItem, int width, int height)
  {
    super(context, bookShelfItem, width, height);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    // The listener becomes the loader's callback and is also kept, so loadChapter can invoke
    // onPageLoaded itself.
    this.loader = new BookPageLoader(bookShelfItem.qdBookId);
    this.loadListener = new LoadListener(this);
    this.loader.setCallback(this.loadListener);
  }

  private void checkLiBaoPrompt()
  {
    // Prompts only when AutoPromptLiBao is YES (also the default) and the current chapter has
    // isVip == 1.
    if (QDConfig.getInstance().GetSetting("AutoPromptLiBao", "YES").equals("YES"))
    {
      ChapterInfo chapter = BookChapterManager.getInstance((int)this.bookId).getChapterById((int)this.chapterId);
      if ((chapter != null) && (chapter.isVip == 1) && (this.awardListener != null))
        this.awardListener.onStart();
    }
  }

  // True when the turn has to leave the current chapter.
  private boolean canMove(boolean forward)
  {
    boolean result = true;
    int index = getChapterIndex();
    int pageCount = getPageCount();
    if (forward)
    {
      ArrayList<ChapterInfo> chapters = BookChapterManager.getInstance((int)this.bookId).getChapterList();
      int count;
      if (chapters == null)
        count = 0;
      else
        count = chapters.size();
      // Example: with 5 chapters, display index 2, 4 pages and page index 3, no page is left, so
      // the turn leaves the chapter; at page index 2 it stays. On the last chapter it never leaves
      // going forward.
      if ((index >= count - 1) || ((pageCount - 1 > this.chapterIndex) && (pageCount != 0)))
        result = false;
    }
    else
    {
      // Going back, the turn leaves the chapter only from page 0 or an empty page list, and never
      // when the display index is negative.
      if ((index < 0) || ((this.chapterIndex != 0) && (pageCount != 0)))
        result = false;
    }
    return result;
  }

  // Skips chapters of volume "100" going forward; -1 if none is left.
  private int findNextValidChapter(int index)
  {
    ArrayList<ChapterInfo> chapters = BookChapterManager.getInstance((int)this.bookId).getChapterList();
    // The scan starts at index itself, so a qualifying index comes back unchanged; a null or empty
    // chapter list also returns the index unchanged rather than -1.
    if ((chapters != null) && (chapters.size() > 0))
    {
      while (index < chapters.size())
      {
        if (!"100".equals(chapters.get(index).volumeCode))
          return index;
        index++;
      }
      index = -1;
    }
    return index;
  }

  // Skips chapters of volume "100" going back; -1 if none is left.
  private int findPrevValidChapter(int index)
  {
    ArrayList<ChapterInfo> chapters = BookChapterManager.getInstance((int)this.bookId).getChapterList();
    if ((chapters != null) && (chapters.size() > 0))
    {
      while (index >= 0)
      {
        ChapterInfo chapter = chapters.get(index);
        // The chapter with id -10000 is accepted even when its volume code is 100.
        if ((!"100".equals(chapter.volumeCode)) || (chapter.chapterId == -10000))
          return index;
        index--;
      }
      index = -1;
    }
    return index;
  }

  private void recordAwardChapter(long id)
  {
    // Needs SettingInitReadAwardNotify at 1 and the cloud free-read switch. Below 10 entries an
    // unseen id is appended; once 10 are held, each further call fires awardListener.onFinish
    // instead of recording.
    if ("1".equals(QDConfig.getInstance().GetSetting("SettingInitReadAwardNotify", "0"))
        && CloudConfig.getInstance().isFreeReadDayPloyEnabled())
    {
      if ((this.list != null) && (this.list.size() == 10))
      {
        if (this.awardListener != null)
          this.awardListener.onFinish();
      }
      else if ((this.list != null) && (!this.list.contains(id)))
        this.list.add(Long.valueOf(id));
    }
  }

  @Override
  public PageEntity getCurrentPage()
  {
    return this.currentPage;
  }

  @Override
  public long getLastReadTime()
  {
    return this.chapterId;
  }

  @Override
  public String getPageContent(boolean keepIndex)
  {
    String content;
    if (this.currentPage == null)
    {
      content = null;
    }
    else
    {
      // Unless keepIndex is set, the page's segment cursor is advanced before reading, so after
      // clearSelection sets it to -1 the first call returns segment 0. Inline [[[...]]], [img=...]
      // and [authorImg=...] markup is stripped, and a cursor outside the segment list yields null.
      int index = this.currentPage.getIndex();
      if (!keepIndex)
      {
        index++;
        this.currentPage.setIndex(index);
      }
      ArrayList<PageSegment> segments = this.currentPage.getSegments();
      content = (index >= 0) && (index < segments.size())
          ? segments.get(index).getText().replaceAll("\\[\\[\\[([\\s\\S]+?)\\]\\]\\]", "")
          .replaceAll("\\[img=([\\s\\S]+?)\\]", "").replaceAll("\\[authorImg=([\\s\\S]+?)\\]", "") : null;
    }
    return content;
  }

  @Override
  public int getPageCount()
  {
    int count;
    // A chapter with nothing cached counts as one page, so zero appears only for an empty cached
    // list.
    if (getPages() == null)
      count = 1;
    else
      count = getPages().size();
    return count;
  }

  @Override
  public int getPageIndex()
  {
    return this.chapterIndex;
  }

  @Override
  public int getChapterCount()
  {
    return BookChapterManager.getInstance((int)this.bookId).getChapterCount();
  }

  @Override
  public long getChapterId()
  {
    return this.chapterInfo == null ? 0L : this.chapterInfo.qdBookId;
  }

  @Override
  public int getChapterIndex()
  {
    return BookChapterManager.getInstance((int)this.bookId).getDisplayIndex((int)this.chapterId);
  }

  @Override
  public String getChapterName()
  {
    return BookChapterManager.getInstance((int)this.bookId).getChapterName((int)this.chapterId);
  }

  @Override
  public String getChapterTitle()
  {
    return this.chapterInfo == null ? "" : this.chapterInfo.bookName;
  }

  @Override
  public Vector<PageEntity> getPages()
  {
    // Reads the cache on every call, so the result follows whatever chapterId holds at that
    // moment.
    ChapterPages chapterPages = PageCacheManager.getInstance().getChapter(this.chapterId, this.bookId);
    return chapterPages == null ? null : chapterPages.getPages();
  }

  @Override
  public String[] getPageTitles()
  {
    return new String[0];
  }

  @Override
  public float getProgress()
  {
    float progress = 0.0F;
    int count = getChapterCount();
    // Chapter share plus the page fraction of one chapter: 10 chapters, display index 3, page
    // index 2 of 4 give 3/10 + (1/10)*(2/4) = 0.35. No chapters gives 0.
    if (count != 0)
    {
      float chapterProgress = (float)getChapterIndex() / count;
      if (getPageCount() > 0)
        progress = 1.0F / count * ((float)this.chapterIndex / getPageCount());
      progress += chapterProgress;
    }
    return progress;
  }

  @Override
  public int[] getSelectionRange()
  {
    // Returns null without a current page, and {0,0,0} when the chapter list is missing or the
    // display index is past its end. A page with lines gives {chapterId, page start offset,
    // chapterPos}, otherwise {chapterId, 0, display index}.
    int[] position;
    if (this.currentPage == null)
    {
      position = null;
    }
    else
    {
      ArrayList<ChapterInfo> chapters = BookChapterManager.getInstance((int)this.bookId).getChapterList();
      if (chapters != null)
      {
        int index = getChapterIndex();
        if (chapters.size() <= index)
        {
          position = new int[] { 0, 0, 0 };
        }
        else if (this.currentPage.getLines().size() > 0)
        {
          QDLog.e("getCurrPosition chapterIndex = " + this.chapterPos);
          position = new int[] { (int)this.chapterId, this.currentPage.getStartOffset(), this.chapterPos };
        }
        else
        {
          position = new int[] { (int)this.chapterId, 0, index };
        }
      }
      else
      {
        position = new int[] { 0, 0, 0 };
      }
    }
    return position;
  }

  @Override
  public boolean hasNextChapter()
  {
    boolean result = false;
    int index = getChapterIndex() + 1;
    // Answers from the page cache only: true just when the next chapter's pages are already cached
    // and non-empty.
    if (index < BookChapterManager.getInstance((int)this.bookId).getChapterCount())
    {
      int nextId = BookChapterManager.getInstance((int)this.bookId).getChapterIdByIndex(index);
      ChapterPages chapterPages = PageCacheManager.getInstance().getChapter(nextId, this.bookId);
      if ((chapterPages != null) && (chapterPages.getPages().size() > 0))
        result = true;
    }
    return result;
  }

  @Override
  public boolean hasPrevChapter()
  {
    // Like hasNextChapter, this checks only the cache, here for display index minus one.
    int index = getChapterIndex() - 1;
    int prevId = BookChapterManager.getInstance((int)this.bookId).getChapterIdByIndex(index);
    ChapterPages chapterPages = PageCacheManager.getInstance().getChapter(prevId, this.bookId);
    return (chapterPages != null) && (chapterPages.getPages().size() > 0);
  }

  @Override
  public ChapterInfo getBookmarkInfo()
  {
    return BookChapterManager.getInstance((int)this.bookId).getChapterById((int)this.chapterId);
  }

  @Override
  public boolean isInitialized()
  {
    return BookChapterManager.getInstance((int)this.bookId).hasLockedChapters();
  }

  @Override
  public boolean isPageFlipEnabled()
  {
    return (this.currentPage != null) && (this.currentPage.getPageType() == QDRichPageType.PAGE_TYPE_CONTENT);
  }

  public boolean loadChapter(long id)
  {
    boolean loaded;
    if (this.loader == null)
    {
      loaded = false;
    }
    else
    {
      // Ids 0 and -1 are replaced by -10000, both for this load and in chapterId.
      if ((id == 0L) || (id == -1L))
      {
        id = -10000L;
        this.chapterId = -10000L;
      }
      boolean autoDownload = QDReaderUserSetting.getInstance().isAutoDownloadNextChapter();
      loaded = this.loader.loadPage(id, autoDownload);
      // onPageLoaded runs here, so by the time this returns, the page index has been clamped and
      // the seek hooks have fired.
      if ((loaded) && (this.loadListener != null))
        this.loadListener.onPageLoaded(id);
    }
    return loaded;
  }

  @Override
  public void onPageSeek(long id)
  {
    if (this.listener != null)
      this.listener.onLoadStart();
    if (this.chapterInfo != null)
      ChapterPreloader.getInstance().preload(id, this.bookId, this.chapterInfo.bookId, this.width, this.height);
    checkLiBaoPrompt();
    if ((!isSelectable()) && (QDUserManager.getInstance().isLogin())
        && (BookChapterManager.getInstance((int)this.bookId).hasHongBao(id)))
      HongBaoManager.getInstance().checkHongBaoTimeStamp(this.context, this.chapterInfo.bookId, (int)this.bookId, (int)id, new PageListenerAdapter(this));
  }

  /**
   * Picks the first page whose [start, end) range holds the offset: with pages 0-500 and 500-1000,
   * offset 500 lands on page 1. With no match nothing changes and pendingOffset stays set.
   */
  private void locatePage(int offset)
  {
    Vector<PageEntity> pages = getPages();
    if (pages != null)
    {
      for (int i = 0; i < pages.size(); i++)
      {
        PageEntity page = pages.get(i);
        if ((page != null) && (page.getStartOffset() <= offset) && (offset < page.getEndOffset()))
        {
          this.chapterIndex = i;
          this.currentPage = pages.get(this.chapterIndex);
          this.pendingOffset = 0;
          return;
        }
      }
    }
  }

  @Override
  public boolean nextPage()
  {
    boolean result;
    if (canMove(true))
    {
      QDLog.e("next chapters");
      int index;
      // After a reload, the index captured by reloadChapter is used once. The flag is then cleared
      // so later turns use display index + 1.
      if (BookChapterManager.getInstance((int)this.bookId).isReload())
      {
        index = this.chapterPos;
        BookChapterManager.getInstance((int)this.bookId).setReload(false);
      }
      else
      {
        index = getChapterIndex() + 1;
      }
      String skip = ShelfBookManager.getInstance().getExtraOrDefault(this.chapterInfo.bookId, "isSkipWorkPlusChapter", "0");
      // With the book's isSkipWorkPlusChapter extra at its default 0, chapters of volume 100 are
      // skipped; any other value opens the raw index.
      if ("0".equals(skip))
        index = findNextValidChapter(index);
      result = openChapter(index, BookChapterManager.getInstance((int)this.bookId).getChapterIdByIndex(index));
    }
    else
    {
      // Inside a chapter, the index moves only if a page is left; at the last page it still
      // refreshes flags and returns true.
      int pageCount = getPageCount();
      if ((pageCount > 0) && (this.chapterIndex < pageCount - 1))
      {
        this.chapterIndex++;
        updateCurrentPage();
      }
      updateFlags();
      result = true;
    }
    return result;
  }

  public boolean openChapter(int index, long id)
  {
    boolean loaded;
    // A negative index, e.g. when no valid chapter was found, returns false.
    if (index >= 0)
    {
      clearSelection();
      this.backward = false;
      this.pendingJump = true;
      this.chapterId = id;
      loaded = loadChapter(id);
      if (loaded)
      {
        // onPageLoaded has already clamped the index, and here it is forced to the first page. The
        // award record and stat report below run even when loading failed.
        if (getPageCount() > 0)
        {
          this.chapterIndex = 0;
          updateCurrentPage();
        }
        updateFlags();
      }
      recordAwardChapter(id);
      StatReporter.reportPage("qd_F74", false,
          new StatEvent(20161017, this.chapterInfo != null ? String.valueOf(this.chapterInfo.qdBookId) : ""),
          new StatEvent(20161018, String.valueOf(getLastReadTime())));
    }
    else
    {
      loaded = false;
    }
    return loaded;
  }

  public boolean openChapterAtEnd(int index, long id)
  {
    // Lands on the last page and sends no stat report. A negative index only marks firstPage and
    // still returns true, so prevPage reports success at the start of the book.
    boolean loaded = true;
    if (index >= 0)
    {
      clearSelection();
      this.backward = true;
      this.pendingJump = true;
      this.chapterId = id;
      loaded = loadChapter(id);
      if (loaded)
      {
        if (getPageCount() > 0)
        {
          this.chapterIndex = getPageCount() - 1;
          updateCurrentPage();
        }
        updateFlags();
      }
      recordAwardChapter(id);
    }
    else
    {
      this.firstPage = true;
    }
    return loaded;
  }

  @Override
  public boolean prevPage()
  {
    boolean result;
    if (canMove(false))
    {
      QDLog.e("prev chapters");
      int index;
      if (BookChapterManager.getInstance((int)this.bookId).isReload())
      {
        // After a reload, the captured index minus one is used once.
        index = this.chapterPos - 1;
        BookChapterManager.getInstance((int)this.bookId).setReload(false);
      }
      else
      {
        index = getChapterIndex() - 1;
      }
      String skip = ShelfBookManager.getInstance().getExtraOrDefault(this.chapterInfo.bookId, "isSkipWorkPlusChapter", "0");
      if ("0".equals(skip))
        index = findPrevValidChapter(index);
      result = openChapterAtEnd(index, BookChapterManager.getInstance((int)this.bookId).getChapterIdByIndex(index));
    }
    else
    {
      // At page 0 nothing moves, but flags refresh and true is returned.
      if ((getPageCount() > 0) && (this.chapterIndex > 0))
      {
        this.chapterIndex--;
        updateCurrentPage();
      }
      updateFlags();
      result = true;
    }
    return result;
  }

  @Override
  public void clearSelection()
  {
    // Resets each cached page's segment cursor to -1 so the next advancing getPageContent call
    // starts at segment 0.
    Vector<PageEntity> pages = getPages();
    if (pages != null)
    {
      for (int i = 0; i < pages.size(); i++)
      {
        PageEntity page = pages.get(i);
        if (page != null)
          page.setIndex(-1);
      }
    }
  }

  public void updateCurrentPage()
  {
    Vector<PageEntity> pages = getPages();
    // Leaves currentPage as it was when the index is outside the cached list or nothing is cached.
    if ((pages != null) && (this.chapterIndex <= pages.size() - 1) && (this.chapterIndex >= 0))
      this.currentPage = pages.get(this.chapterIndex);
  }

  public void updateFlags()
  {
    int index = getChapterIndex();
    Vector<PageEntity> pages = getPages();
    int pageCount;
    if (pages == null)
      pageCount = 0;
    else
      pageCount = pages.size();
    // lastPage needs the last chapter (or beyond) by display index and the chapter's final page.
    // With no pages, pageCount is 0, so page index 0 counts as both chapter start and chapter end.
    if (pageCount > 0)
    {
      if ((index >= getChapterCount() - 1) && (this.chapterIndex == pageCount - 1))
        this.lastPage = true;
      else
        this.lastPage = false;
      if (this.chapterIndex == pageCount - 1)
        this.chapterEnd = true;
      else
        this.chapterEnd = false;
    }
    else
    {
      if ((index >= getChapterCount() - 1) && (this.chapterIndex == pageCount))
        this.lastPage = true;
      else
        this.lastPage = false;
      if (this.chapterIndex == pageCount)
        this.chapterEnd = true;
      else
        this.chapterEnd = false;
    }
    // firstPage needs display index 0 and page 0.
    if ((index == 0) && (this.chapterIndex == 0))
      this.firstPage = true;
    else
      this.firstPage = false;
    if (this.chapterIndex == 0)
      this.chapterStart = true;
    else
      this.chapterStart = false;
  }

  @Override
  public void updateState()
  {
    updateCurrentPage();
    updateFlags();
  }

  @Override
  public void reloadChapter()
  {
    if (this.chapterInfo != null)
    {
      // Copies ids and the saved offset from chapterInfo, mapping chapter ids 0 and -1 to -10000
      // as loadChapter does; chapterPos is captured before positioning.
      this.bookId = this.chapterInfo.qdBookId;
      this.chapterId = this.chapterInfo.position;
      if ((this.chapterId == 0L) || (this.chapterId == -1L))
        this.chapterId = -10000L;
      this.chapterPos = getChapterIndex();
      this.loader.createRenderer(this.width, this.height);
      // This positions only within pages already cached for that chapter; it loads nothing.
      setPosition(this.chapterId, this.chapterInfo.position2, this.chapterInfo.position3);
    }
  }

  @Override
  public void removeChapter(long id)
  {
    // Empties the entire page cache, not just this chapter, before the loader prefetches it.
    PageCacheManager.getInstance().reset();
    if (this.loader != null)
    {
      boolean autoDownload = QDReaderUserSetting.getInstance().isAutoDownloadNextChapter();
      this.loader.prefetchPage(id, autoDownload);
    }
  }

  @Override
  public void reloadCurrent()
  {
    loadChapter(this.chapterId);
  }

  @Override
  public void resetLoader()
  {
    // Drops the pending jump, the award record, running preloads, the cache and the chapter
    // manager's pending work.
    this.pendingOffset = 0;
    this.list.clear();
    ChapterPreloader.getInstance().cancel();
    PageCacheManager.getInstance().reset();
    BookChapterManager.getInstance((int)this.bookId).clearPending();
  }

  @Override
  public void selectChapter(long id)
  {
    this.pendingJump = false;
    this.backward = false;
    this.chapterId = id;
    // Zeroed before loading so onPageLoaded, taking its forward branch, keeps the first page;
    // updateState then shows it.
    this.chapterIndex = 0;
    boolean loaded = loadChapter(id);
    recordAwardChapter(id);
    if (loaded)
      updateState();
  }

  public void setAwardListener(LoadStateListener awardListener)
  {
    this.awardListener = awardListener;
  }

  @Override
  public void setData(Object span)
  {
    if (getPageInfo() != null)
      getPageInfo().removeSpan(span);
  }

  @Override
  public void setDataAt(Object span, int start, int end)
  {
    if (getPageInfo() != null)
      getPageInfo().setSpan(span, start, end);
  }

  @Override
  public void setHostClass(Class spanClass)
  {
    // Removes every span of the given class across the whole page info; any exception is printed
    // and swallowed.
    try
    {
      if (getPageInfo() != null)
      {
        Object[] spans = getPageInfo().getSpans(0, getPageInfo().length(), spanClass);
        if (spans != null)
        {
          for (int i = 0; i < spans.length; i++)
            setData(spans[i]);
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }

  @Override
  public void setPageIndex(int index)
  {
    // Indexes outside the page count are ignored.
    if ((index >= 0) && (index < getPageCount()))
    {
      this.chapterIndex = index;
      updateCurrentPage();
      updateFlags();
    }
  }

  @Override
  public void setPosition(long id, int offset, int extra)
  {
    this.chapterId = id;
    // When the chapter is not cached, only chapterId changes.
    Vector<PageEntity> pages = getPages();
    if (pages != null)
    {
      int size = pages.size();
      if (size > 0)
      {
        for (int i = 0; i < size; i++)
        {
          PageEntity page = pages.get(i);
          if ((page.getStartOffset() <= offset) && (page.getEndOffset() > offset))
          {
            this.chapterIndex = i;
            updateCurrentPage();
            break;
          }
        }
        // Falls back to the last page only when no current page exists at all after the scan.
        if (this.currentPage == null)
        {
          this.chapterIndex = size - 1;
          updateCurrentPage();
        }
      }
      else if (size == 0)
      {
        this.chapterIndex = 0;
        updateCurrentPage();
      }
      updateFlags();
    }
  }

  @Override
  public void setPositionAndLoad(long id, int offset, int extra)
  {
    this.pendingJump = false;
    this.backward = false;
    this.chapterId = id;
    // Stored before loading so onPageLoaded already jumps when the offset is positive. locatePage
    // is then repeated, which also covers offset 0, since that never counts as pending.
    this.pendingOffset = offset;
    if (loadChapter(id))
    {
      locatePage(offset);
      updateFlags();
    }
  }

  @Override
  public void setProgress(float progress)
  {
    this.pendingJump = false;
    this.backward = false;
    ArrayList<ChapterInfo> chapters = BookChapterManager.getInstance((int)this.bookId).getChapterList();
    if ((chapters != null) && (chapters.size() != 0))
    {
      // Maps progress linearly onto list positions and truncates: with 11 chapters, 0.5 gives (10
      // * 0.5) = position 5, and 1.0 gives the last chapter.
      this.chapterId = chapters.get((int)((chapters.size() - 1) * progress)).chapterId;
      this.chapterIndex = 0;
      if (loadChapter(this.chapterId))
        updateState();
    }
  }

  @Override
  public boolean isAutoScroll()
  {
    return (this.currentPage != null) && (this.currentPage.getPageType() == QDRichPageType.PAGE_TYPE_LOADING);
  }

  @Override
  public boolean isSelectable()
  {
    return (this.currentPage != null) && (this.currentPage.getPageType() == QDRichPageType.PAGE_TYPE_COPYRIGHT);
  }

  @Override
  public boolean isVertical()
  {
    return (this.currentPage != null) && (this.currentPage.getPageType() == QDRichPageType.PAGE_TYPE_BUY);
  }

  @Override
  public PageExtra getPageInfo()
  {
    // Null when the chapter is not cached; the span methods above act on this object.
    ChapterPages chapterPages = PageCacheManager.getInstance().getChapter(this.chapterId, this.bookId);
    return chapterPages == null ? null : chapterPages.getExtra();
  }

  @Override
  public String getHeader()
  {
    String text = "";
    try
    {
      // Any failure, such as no current page or no page info, is logged and yields an empty
      // string. Each lineCount:<digits>,content: marker is removed from the page's text range.
      int start = this.currentPage.getTextStart();
      int end = this.currentPage.getTextEnd();
      text = getPageInfo().subSequence(start, end).toString().replaceAll("lineCount:\\d+,content:", "");
    }
    catch (Exception exception)
    {
      QDLog.exception(exception);
    }
    return text;
  }
}
