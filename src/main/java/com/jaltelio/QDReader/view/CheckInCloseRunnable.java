/*
 * Closes the check-in success popup and then tells the registered finish callback.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInCloseRunnable
    implements Runnable
{
    final CheckInSuccessView view;

    CheckInCloseRunnable(CheckInSuccessView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        // Each step is null-checked, so this is harmless if the popup was never created or no
        // callback was set.
        if (this.view.popupWindow != null)
            this.view.popupWindow.dismiss();
        // Fired after the dismiss call, so the callback sees the popup already closing.
        if (this.view.dismissCallBack != null)
            this.view.dismissCallBack.onComplete();
    }
}
