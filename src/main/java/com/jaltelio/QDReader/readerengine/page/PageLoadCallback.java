/*
 * Receives loader events for one ChapterPageView and writes the results straight into its fields.
 * onPageLoaded places pageIndex: on the first load it restores the position saved in the book
 * record, and later it moves to the last page for a backward jump or keeps the index in range. It
 * then refreshes the current page, the flags and the listener. onTextChanged and onEventReport
 * replace the current page with a single loading or error page, carrying the given text, chapter
 * id and epub category.
 */
package com.jaltelio.QDReader.readerengine.page;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.LayoutListener;
import com.jaltelio.QDReader.readerengine.entity.QDPageCategory;
import com.jaltelio.QDReader.readerengine.entity.qd.PageEntity;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;

import java.util.Vector;

class PageLoadCallback
	implements LayoutListener
{
	PageLoadCallback(ChapterPageView _pageView)
	{
      this.view = _pageView;
      if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
        System.out.print(AntiLazyLoad.class);
      }
	}

	final ChapterPageView view;

	@Override
	public void onPageLoaded(long chapterId)
	{
      if(view.firstLoad){
        if(view.chapterInfo!=null){
          view.setPosition(view.chapterInfo.position,view.chapterInfo.position2,view.chapterInfo.position3);
        }
        // firstLoad is cleared even when chapterInfo is null, so the saved position is tried once
        // at most.
        view.firstLoad = false;
      }else{
          Vector<PageEntity> pages = view.getPages();
          if(pages!=null){
            int pageCount = pages.size();
            // A backward jump lands on the last page, so 15 pages gives index 14. Otherwise an
            // index past the end is clamped, so 20 with 12 pages gives 11. A negative index is
            // reset to 0 only when the list is empty.
            if(view.backward){
              if(pageCount>0){
                view.pageIndex = (pageCount-1);
              }
            }
            else{
              if (pageCount > 0)
              {
                if (view.pageIndex > pageCount - 1){
                  view.pageIndex = (pageCount - 1);
                }
              }
              else if (view.pageIndex < 0){
                view.pageIndex = 0;
              }
            }
          }
      }
      view.updateCurrentPage();
      view.updateFlags();
      view.notifyListener();
	}

	@Override
	public void onTextChanged(long chapterId, String text)
	{
      view.pageIndex = 0;
      view.currentPage = new PageEntity();
      view.currentPage.setText(text);
      view.currentPage.setChapterId(chapterId);
      view.currentPage.setPageType(QDRichPageType.PAGE_TYPE_LOADING);
      view.currentPage.setPageCategory(QDPageCategory.PAGE_CATEGORY_EPUB);
      if (view.listener != null)
      {
        // A pending jump reports onLoadEnd and anything else reports onLoadError. pendingJump is
        // not cleared here, so a later text event sees the same value.
        if (view.pendingJump) {
          view.listener.onLoadEnd();
        } else {
          view.listener.onLoadError();
        }
      }
	}

	@Override
	public void onEventReport(String event, int state, long chapterId,
			String msg)
	{
      // The error page replaces whatever page was shown and resets pageIndex to 0. The event name
      // and state code go onto the page, and the listener is told through notifyListener.
      view.pageIndex = 0;
      view.currentPage = new PageEntity();
      view.currentPage.setText(msg);
      view.currentPage.setChapterId(chapterId);
      view.currentPage.setPageType(QDRichPageType.PAGE_TYPE_ERROR);
      view.currentPage.setPageCategory(QDPageCategory.PAGE_CATEGORY_EPUB);
      view.currentPage.setEventName(event);
      view.currentPage.setErrorCode(state);
      view.notifyListener();
	}
}
