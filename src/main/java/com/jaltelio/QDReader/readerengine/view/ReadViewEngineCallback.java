/*
 * Bridges reader input and animation events from the page view to the ReaderPageView engine. Page
 * and chapter moves ask the engine's contentLoader to change position. When the loader reports a
 * move, they clear the page view and append the new current page with its page info and the
 * engine's pager callback. Touch events start or continue text marking or open the image-save
 * dialog, and the end of an animation can reload the chapter and posts events 124 and 128. All
 * page and chapter moves do nothing while contentLoader is null.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.readerengine.callback.ReaderActionListener;
import com.jaltelio.QDReader.readerengine.view.pager.AutoScrollView;
import com.jaltelio.QDReader.readerengine.view.pager.VerticalScrollPageView;

class ReadViewEngineCallback implements ReaderActionListener{
    final ReaderPageView engine;

    ReadViewEngineCallback(ReaderPageView view){
        super();
        engine = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onNextPage() {
        QDLog.e("QDSuperEngineView onNext");
        if(engine.contentLoader != null) {
            // In full screen mode, the interaction bar is hidden before turning when backward
            // scrolling is possible and the loader is at a chapter end.
            if(engine.isFullScreenMode() && engine.canScrollPrev() && engine.contentLoader.isChapterEnd()) {
                engine.hideInteractionBar();
            }

            // The current page is set before the move, so if nextPage returns false the view keeps
            // showing this page.
            engine.pageView.setPageData(engine.contentLoader.getCurrentPage(), engine.contentLoader.getPageInfo(), engine.getPagerViewCallBack());

            // Loader failures are logged and swallowed, leaving the view on the page set above.
            try {
                boolean moved = engine.contentLoader.nextPage();
                if (moved) {
                    engine.pageView.clearPages();
                    engine.pageView.appendPageData(engine.contentLoader.getCurrentPage(), engine.contentLoader.getPageInfo(), engine.getPagerViewCallBack());
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }

    }

    @Override
    public void onPrevPage() {
        if(engine.contentLoader != null) {
            QDLog.e("QDSuperEngineView onPrev");
            if(engine.isFullScreenMode() && engine.canScrollPrev() && engine.contentLoader.isChapterEnd()) {
                engine.hideInteractionBar();
            }

            engine.pageView.setPageData(engine.contentLoader.getCurrentPage(), engine.contentLoader.getPageInfo(), engine.getPagerViewCallBack());

            try {
                boolean moved = engine.contentLoader.prevPage();
                if (moved) {
                    engine.pageView.clearPages();
                    engine.pageView.appendPageData(engine.contentLoader.getCurrentPage(), engine.contentLoader.getPageInfo(), engine.getPagerViewCallBack());
                    // After a backward move, an auto scroll view also gets onPrevPageScrolled.
                    if (engine.pageView instanceof AutoScrollView) {
                        ((AutoScrollView) engine.pageView).onPrevPageScrolled();
                    }
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }

    }

    @Override
    public void onNextChapter() {
        QDLog.e("QDSuperEngineView onNextChapter");
        // Skipped when the loader is on its last page. Otherwise the index is set to the chapter's
        // last page, for example 11 of 12, before calling nextPage, so the step starts from the
        // chapter's end.
        if(engine.contentLoader != null && !engine.contentLoader.isLastPage()) {
            try {
                int pageCount = engine.contentLoader.getPageCount();
                engine.contentLoader.setPageIndex(pageCount - 1);
                boolean moved = engine.contentLoader.nextPage();
                if (moved) {
                    engine.pageView.clearPages();
                    engine.pageView.appendPageData(engine.contentLoader.getCurrentPage(), engine.contentLoader.getPageInfo(), engine.getPagerViewCallBack());
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }

    }

    @Override
    public void onPrevChapter() {
        QDLog.e("QDSuperEngineView onPrevChapter");
        // Skipped when isSelectable() is true. Otherwise the index is set to 0 before prevPage, so
        // the step starts from the chapter's first page.
        if(engine.contentLoader != null && !engine.contentLoader.isSelectable()) {
            try {
                engine.contentLoader.setPageIndex(0);
                boolean moved = engine.contentLoader.prevPage();
                if (moved) {
                    engine.pageView.clearPages();
                    engine.pageView.appendPageData(engine.contentLoader.getCurrentPage(), engine.contentLoader.getPageInfo(), engine.getPagerViewCallBack());
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }

    }

    @Override
    public void onTapCenter() {
        engine.hideMenu();
    }

    @Override
    public void onAutoPlayToggle(boolean backward) {
        // Backward only moves the loader and does not touch the view. Forward appends the new page
        // and calls onNextPageScrolled only for an AutoScrollView, without clearing the pages
        // already shown.
        if(engine.contentLoader != null) {
            try {
                if (backward) {
                    engine.contentLoader.prevPage();
                } else {
                    boolean moved = engine.contentLoader.nextPage();
                    if (moved && engine.pageView instanceof AutoScrollView) {
                        engine.pageView.appendPageData(engine.contentLoader.getCurrentPage(), engine.contentLoader.getPageInfo(), engine.getPagerViewCallBack());
                        ((AutoScrollView) engine.pageView).onNextPageScrolled();
                    }
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }

    }

    @Override
    public void onTouchDownAction() {
        engine.loadChapter();
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd(boolean finished) {
        // The chapter is loaded only for a finished animation, but events 124 and 128 are posted
        // either way.
        if(finished) {
            QDLog.e("onAnimEnd");
            engine.loadChapter();
        }
        engine.postEvent(124);
        engine.postEvent(128);
    }

    @Override
    public void onSaveScrollPosition() {
        // When locked, pageView must be a VerticalScrollPageView, or the cast throws.
        if(engine.isLocked()) {
            engine.scrollPos = ((VerticalScrollPageView)engine.pageView).getCurrScrollPos();
        }

        // handleEndOfBook runs whether or not a scroll position was saved.
        engine.handleEndOfBook();
    }

    @Override
    public void onTouchUp(float x, float y) {
        // A tap on an image opens the save dialog instead of passing the point to doMarkLine.
        boolean result = engine.findTappedImage(x, y);
        if (result) {
            engine.showSaveImageDialog();
        } else {
            engine.doMarkLine(x, y);
        }
    }

    @Override
    public void onRefreshLayout() {
        engine.dismissMarkPop();
    }

    @Override
    public void onTouchDown(float x, float y) {
        // Every touch down starts a mark line with false as its third argument. onTouchUp then
        // passes the release point to doMarkLine unless an image was hit.
        engine.startMarkLine(x, y, false);
    }

    @Override
    public void setScrollPosition(int position) {
        engine.scrollPos = position;
    }

    /**
     * Shows a toast for the given string resource id; the page index itself is not changed here.
     */
    @Override
    public void setPageIndex(int resId) {
        engine.showToastResource(resId);
    }
}
