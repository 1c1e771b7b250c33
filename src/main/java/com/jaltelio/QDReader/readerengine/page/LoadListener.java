/*
 * Receives loader callbacks for a PageController and writes its package-private state directly:
 * the page index (chapterIndex), the current page, initialLoad and pendingOffset. A successful
 * load clamps the page index to the cached page list, may jump to a pending offset, refreshes the
 * flags and calls onPageSeek. Error and text-change reports instead install a freshly built error
 * or loading page.
 */
package com.jaltelio.QDReader.readerengine.page;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.LayoutListener;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;

class LoadListener
  implements LayoutListener
{
  final PageController owner;

  LoadListener(PageController controller)
  {
    this.owner = controller;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  /**
   * Builds an error page at page index 0, but updateCurrentPage runs afterwards, so the error page
   * stays current only while the cache holds no pages for the current chapter.
   */
  @Override
  public void onEventReport(String message, int code, long chapterId, String content)
  {
    this.owner.chapterIndex = 0;
    this.owner.currentPage = new PageEntity();
    this.owner.currentPage.setContent(content);
    this.owner.currentPage.setChapterId(chapterId);
    this.owner.currentPage.setPageType(QDRichPageType.PAGE_TYPE_ERROR);
    this.owner.currentPage.setPageCategory(QDPageCategory.PAGE_CATEGORY_QD);
    this.owner.currentPage.setErrorMessage(message);
    this.owner.currentPage.setErrorCode(code);
    this.owner.updateCurrentPage();
    this.owner.updateFlags();
    this.owner.onPageSeek(chapterId);
  }

  @Override
  public void onPageLoaded(long chapterId)
  {
    // The first load restores the position saved in chapterInfo without clamping. Later loads
    // clamp the index: going forward with index 7 and 5 pages gives 4, and going backward always
    // lands on the last page.
    if (this.owner.initialLoad)
    {
      if (this.owner.chapterInfo != null)
        this.owner.setPosition(chapterId, this.owner.chapterInfo.position2, this.owner.chapterInfo.position3);
      this.owner.initialLoad = false;
    }
    else if (this.owner.getPages() != null)
    {
      int size = this.owner.getPages().size();
      if (this.owner.backward)
      {
        if (size > 0)
          this.owner.chapterIndex = size - 1;
      }
      else if (size > 0)
      {
        if (this.owner.chapterIndex > size - 1)
          this.owner.chapterIndex = size - 1;
      }
      else if (this.owner.chapterIndex < 0)
        this.owner.chapterIndex = 0;
    }
    // A positive pending offset overrides the clamped index.
    if (this.owner.pendingOffset > 0)
      PageController.moveToOffset(this.owner, this.owner.pendingOffset);
    else
      this.owner.updateCurrentPage();
    this.owner.updateFlags();
    this.owner.onPageSeek(chapterId);
  }

  /**
   * No updateCurrentPage follows, so the loading page stays current. Which listener callback fires
   * depends only on pendingJump.
   */
  @Override
  public void onTextChanged(long chapterId, String content)
  {
    this.owner.chapterIndex = 0;
    this.owner.currentPage = new PageEntity();
    this.owner.currentPage.setContent(content);
    this.owner.currentPage.setChapterId(chapterId);
    this.owner.currentPage.setPageType(QDRichPageType.PAGE_TYPE_LOADING);
    this.owner.currentPage.setPageCategory(QDPageCategory.PAGE_CATEGORY_QD);
    if (this.owner.listener != null)
    {
      if (this.owner.pendingJump)
        this.owner.listener.onLoadEnd();
      else
        this.owner.listener.onLoadError();
    }
  }
}
