package com.jaltelio.QDReader.view;


import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Reaching the end of the list asks for the next page.
 */
class BookItemLoadMoreListener implements OnRefreshListener {
    final BookItemView view;

    BookItemLoadMoreListener(BookItemView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        this.view.initScrollListener();
    }
}
