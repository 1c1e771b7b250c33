/*
 * Applies the page-flip mode picked from a list. The tapped row's position is passed straight to
 * QDReaderMenu.setPageFlip as the mode index.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class PageFlipItemClickListener implements AdapterView.OnItemClickListener {
    final QDReaderMenu menu;

    PageFlipItemClickListener(QDReaderMenu paramQDReaderMenu) {
        this.menu = paramQDReaderMenu;
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id) {
        // Any exception from setPageFlip is logged here instead of reaching the list's click
        // handling.
        try {
            this.menu.setPageFlip(position);
            return;
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }
}
