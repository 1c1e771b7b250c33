/*
 * Entrance animation posted by HongBaoView.inflateViews. Over one second the container fades from
 * transparent to opaque while sliding from translationY -getTop() to 0, so it starts with its top
 * at the parent's top edge and ends in its laid-out place.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

class ShowAnimationRunnable implements Runnable
{
    final HongBaoView owner;

    ShowAnimationRunnable(HongBaoView hongbaoview)
    {
        owner = hongbaoview;
    }

    @Override
    public void run()
    {
        AnimatorSet showAnimator = new AnimatorSet();
        showAnimator.setDuration(1000L);
        showAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator alpha = ObjectAnimator.ofFloat(owner.container, "alpha", new float[] {
            0.0F, 1.0F
        });
        ObjectAnimator trans = ObjectAnimator.ofFloat(owner.container, "translationY", new float[] {
            -owner.container.getTop(), 0.0F
        });
        showAnimator.playTogether(new Animator[] {
            alpha, trans
        });
        showAnimator.start();
        // Becomes VISIBLE only here, undoing inflateViews' INVISIBLE; the animation begins at
        // alpha 0.
        owner.container.setVisibility(View.VISIBLE);
    }
}
