package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Opens the bar's filter dialog on its own, for a search that came from the store's filter.
 */
class ShowToolBarRunnable implements Runnable {
    final QDSearchFilterToolBar toolBar;

    ShowToolBarRunnable(QDSearchFilterToolBar toolBar) {
        this.toolBar = toolBar;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void run() {
        if (this.toolBar.filterDialog != null && !this.toolBar.filterDialog.isShowing()) {
            this.toolBar.filterDialog.show();
        }
    }
}
