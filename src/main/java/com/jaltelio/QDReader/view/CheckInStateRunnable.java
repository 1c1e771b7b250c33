/*
 * Picks how the check-in view should close.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInStateRunnable
    implements Runnable
{
    final CheckInSuccessView view;

    CheckInStateRunnable(CheckInSuccessView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        // While an animation is running the view is dismissed outright; otherwise it shakes when a
        // shake target exists and is dismissed when none does.
        if (this.view.isAnimating)
            this.view.dismissWithAnim();
        else if (this.view.shakeView != null)
            this.view.shakeDialog();
        else
            this.view.dismissWithAnim();
    }
}
