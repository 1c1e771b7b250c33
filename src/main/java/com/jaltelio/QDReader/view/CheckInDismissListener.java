/*
 * Reacts to the check-in popup closing, however it was closed.
 */
package com.jaltelio.QDReader.view;

import android.widget.PopupWindow;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInDismissListener
    implements PopupWindow.OnDismissListener
{
    final CheckInSuccessView view;

    CheckInDismissListener(CheckInSuccessView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onDismiss()
    {
        // Cancels the pending dismissTask so it does not fire again on a popup that is already
        // gone.
        this.view.handler.removeCallbacks(this.view.dismissTask);
        // The shake is posted to run later on the handler, and only when a shake target exists.
        if (this.view.shakeView != null)
            this.view.handler.post(new CheckInDismissRunnable(this));
    }
}
