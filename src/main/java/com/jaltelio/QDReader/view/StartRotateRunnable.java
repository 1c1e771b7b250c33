/*
 * Puts the HongBaoView's open button into a waiting state. It disables the button, hides the tip,
 * swaps the background and spins the button around the Y axis endlessly, one full turn per second
 * at constant speed. The animator is stored on the view so that StopRotateRunnable can end it.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class StartRotateRunnable
  implements Runnable
{
  final HongBaoView rewardView;
  
  StartRotateRunnable(HongBaoView paramHongBaoView)
  {
    this.rewardView = paramHongBaoView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    this.rewardView.openButton.setEnabled(false);
    this.rewardView.tipView.setVisibility(View.GONE);
    this.rewardView.openButton.setBackgroundResource(2130838328);
    this.rewardView.animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.rewardView.openButton, "rotationY", new float[] { 0.0F, 360.0F });
    this.rewardView.animator.setDuration(1000L);
    this.rewardView.animator.setRepeatCount(-1);
    this.rewardView.animator.setInterpolator(new LinearInterpolator());
    this.rewardView.animator.start();
  }
}
