/*
 * Closes the reader's hit-area help popup on any touch. It dismisses the popup, releases the help
 * view's bitmap and tells readerView that the help has closed.
 */
package com.jaltelio.QDReader;

import android.view.MotionEvent;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DialogUtil;
import com.jaltelio.QDReader.readerengine.view.QDHitAreaHelpView;
import com.jaltelio.QDReader.widget.QDPopupWindow;

class PopupTouchListener
    implements View.OnTouchListener
{
    final QDReaderActivity activity;
    final QDHitAreaHelpView helpView;
    final QDPopupWindow popupWindow;

    PopupTouchListener(QDReaderActivity paramQDReaderActivity, QDPopupWindow paramQDPopupWindow, QDHitAreaHelpView paramQDHitAreaHelpView)
    {
        activity = paramQDReaderActivity;
        popupWindow = paramQDPopupWindow;
        helpView = paramQDHitAreaHelpView;
        // Dalvik verification hack
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        DialogUtil.dismiss(popupWindow);
        helpView.recycleBitmap();
        activity.readerView.onHitAreaHelpClosed();
        // Returning false leaves the touch unconsumed, so it still reaches other handling after
        // the popup closes.
        return false;
    }
}
