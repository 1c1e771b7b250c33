/*
 * Starts an animation resource on the help view's iconLeft, loading a fresh Animation from the
 * view's context on each run.
 */
package com.jaltelio.QDReader.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LibaoHelpAnimRunnable
    implements Runnable
{
    final QDReaderNewUserLibaoHelpView helpView;
    
    LibaoHelpAnimRunnable(QDReaderNewUserLibaoHelpView qdreadernewuserlibaohelpview)
    {
        super();
        helpView = qdreadernewuserlibaohelpview;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public void run()
    {
        Animation animation = AnimationUtils.loadAnimation(helpView.context, 2130968598);
        // The linear interpolator replaces any interpolator the resource sets, so the animation
        // runs at a constant rate.
        animation.setInterpolator(new LinearInterpolator());
        helpView.iconLeft.startAnimation(animation);
    }
}
