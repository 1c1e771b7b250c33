/*
 * Animation listener tied to a DiscussAreaActivity that reacts only when an animation ends, by
 * calling the activity's showContent. The other animator callbacks keep the adapter's empty
 * default behavior.
 */
package com.jaltelio.QDReader;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussAreaAnimatorListener extends com.nineoldandroids.animation.AnimatorListenerAdapter {

    final DiscussAreaActivity activity;

    DiscussAreaAnimatorListener(DiscussAreaActivity main) {
        activity = main;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        activity.showContent();
    }
}
