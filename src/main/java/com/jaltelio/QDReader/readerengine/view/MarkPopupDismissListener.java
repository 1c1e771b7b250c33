/*
 * Dismiss listener that clears the page view's mark-popup flag, the same flag ShowMarkPopupTask
 * sets to true after showing the note popup, so it is reset however the popup closes.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MarkPopupDismissListener implements PopupWindow.OnDismissListener {

    final ReaderPageView reader;

    MarkPopupDismissListener(ReaderPageView reader) {
        this.reader = reader;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onDismiss() {
        reader.pageView.setIsShowMarkPop(false);
    }
}
