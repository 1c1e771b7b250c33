/*
 * Ends the check-in hide animation by calling the view's dismissWithAnim once the animation set
 * finishes. It ignores the start and repeat events.
 */
package com.jaltelio.QDReader.view;

import android.view.animation.Animation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInHideAnimationListener
    implements Animation.AnimationListener
{
    final CheckInHideAnimation parent;

    CheckInHideAnimationListener(CheckInHideAnimation parent)
    {
        this.parent = parent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        // This is the only step that removes the view after the hide animation.
        this.parent.view.dismissWithAnim();
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }
}
