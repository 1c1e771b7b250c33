package com.jaltelio.QDReader.view;


import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A pull reloads page 1 from the network.
 */
class BookItemRefreshListener implements OnRefreshListener {
    final BookItemView view;

    BookItemRefreshListener(BookItemView view) {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onRefresh() {
        this.view.pageIndex = 1;
        this.view.setLoadMoreComplete(false);
        this.view.loadUrl(this.view.url, false, false);
    }
}
