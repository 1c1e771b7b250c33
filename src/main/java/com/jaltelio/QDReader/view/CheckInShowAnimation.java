/*
 * Entry animation for the check-in success view. In 500 ms the root view grows from 1% to full
 * size about its centre and fades from transparent to opaque.
 */
package com.jaltelio.QDReader.view;

import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class CheckInShowAnimation
    implements Runnable
{
    final CheckInSuccessView view;

    CheckInShowAnimation(CheckInSuccessView view)
    {
        this.view = view;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        AnimationSet animationSet = new AnimationSet(true);
        // The set is built with shareInterpolator true, so this linear interpolator drives both
        // the scale and the fade.
        animationSet.setInterpolator(new LinearInterpolator());
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5 and 0.5 put the pivot at the view's
        // centre.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.01F, 1.0F, 0.01F, 1.0F, 1, 0.5F, 1, 0.5F);
        scaleAnimation.setDuration(500L);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(500L);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        // rootView is used without a null check here.
        this.view.rootView.startAnimation(animationSet);
    }
}
