/*
 * Routes page-loading notifications to ReaderPageView. Load start calls onChapterLoadFinish and an
 * error reloads the chapter. Load end rebuilds the page view from the content loader. Loaded pages
 * pass on HongBaoItem data and page counts.
 */
package com.jaltelio.QDReader.readerengine.view;

import com.jaltelio.QDReader.components.entity.HongBaoItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.readerengine.listener.PageViewListener;

import java.util.ArrayList;

class ReaderOverlayCallbackImpl implements PageViewListener {

    final ReaderPageView readerView;

    ReaderOverlayCallbackImpl(ReaderPageView view){
        this.readerView = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onLoadStart(){
        readerView.onChapterLoadFinish();
    }

    @Override
    public void onLoadEnd() {
        // The pages are cleared, then set from the loader's current page and page info, then
        // refreshed, so the whole set is replaced before anything is redrawn.
        readerView.pageView.clearPages();
        readerView.pageView.setPages(readerView.contentLoader.getCurrentPage(), readerView.contentLoader.getPageInfo(), readerView.getPagerViewCallBack());
        readerView.pageView.refreshPages();
    }

    @Override
    public void onLoadError() {
        readerView.loadChapter();
    }

    @Override
    public void onPagesLoaded(ArrayList<HongBaoItem> items, int saveshenyuCount, int liuliangPageCount) {
        // With a null list no event is posted, but the page counts below are still applied.
        if(items != null){
            int cx = readerView.pageView.getHongBaoViewCenterX();
            int cy = readerView.pageView.getHongBaoViewCenterY();
            readerView.postEventWithArgs(120, new Object[]{items, cx, cy});
        }
        readerView.pageView.setPageCounts(saveshenyuCount, liuliangPageCount);
    }
}
