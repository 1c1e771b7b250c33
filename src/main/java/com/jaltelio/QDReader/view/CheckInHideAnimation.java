/*
 * Hide animation for the check-in success view.
 */
package com.jaltelio.QDReader.view;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInHideAnimation
    implements Runnable
{
    final CheckInSuccessView view;

    CheckInHideAnimation(CheckInSuccessView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        this.view.setBackgroundResource(2131296498);
        // Shares one AccelerateInterpolator across its parts; fill-after keeps the view shrunk and
        // transparent after the 500 ms run, until dismissWithAnim takes over.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // Shrinks from full size to zero about the view's own centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F, ScaleAnimation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(500L);
        animationSet.addAnimation(alphaAnimation);
        // Moves the view toward the on-screen position of the shake target
        int[] location = new int[2];
        this.view.shakeView.getLocationOnScreen(location);
        int i = location[0];
        int j = location[1];
        // The deltas are absolute pixels equal to the target's screen position. Example: a
        // shakeView at (300, 1200) slides the root view 300 px right and 1200 px down while it
        // shrinks and fades.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, i, 0.0F, j);
        translateAnimation.setDuration(500L);
        animationSet.addAnimation(translateAnimation);
        if (this.view.rootView != null)
            this.view.rootView.startAnimation(animationSet);
        // The listener calls dismissWithAnim on the view when the animation ends.
        animationSet.setAnimationListener(new CheckInHideAnimationListener(this));
    }
}
