/*
 * Shakes the check-in view's shakeView once, as posted by CheckInDismissListener after the popup
 * closes.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.ShakeAnimations;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInDismissRunnable
    implements Runnable
{
    final CheckInDismissListener listener;

    CheckInDismissRunnable(CheckInDismissListener listener)
    {
        this.listener = listener;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        com.nineoldandroids.animation.ObjectAnimator animator = ShakeAnimations.shake(this.listener.view.shakeView);
        // The shake runs for 800 ms.
        animator.setDuration(800L);
        animator.start();
    }
}
