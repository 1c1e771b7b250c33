/*
 * Pop-up window holding a QDReaderMenu: showing the window also shows the menu, and both showing
 * and dismissing log exceptions instead of passing them to the caller. Only the constructor that
 * takes the menu stores it; the attrs constructor leaves the field unset.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDPopupWindow;

public class QDReaderMenuPopupWin extends QDPopupWindow {

    private QDReaderMenu menu;

    public QDReaderMenuPopupWin(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public QDReaderMenuPopupWin(QDReaderMenu contentView, int width, int height) {
        super(contentView,width,height);
        menu = contentView;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        try {
            // The menu's show runs only after the window shows; if the base call throws, the menu
            // is skipped and the exception is logged.
            super.showAtLocation(parent, gravity, x, y);
            menu.show();
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * Calls the base dismiss directly and logs any exception instead of letting it reach the
     * caller.
     */
    public void dismissInternal() {
        try {
            super.dismiss();
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }
}
