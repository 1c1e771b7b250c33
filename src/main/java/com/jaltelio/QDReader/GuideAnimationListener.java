package com.jaltelio.QDReader;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The slide is a plain TranslateAnimation, so at its end the view is moved by the same signed
 * offset through its margins and stays where the animation left it.
 */
class GuideAnimationListener implements Animation.AnimationListener
{
  final ActiveGuideActivity activity;
  private final View view;
  private final int axisOffset;

  GuideAnimationListener(ActiveGuideActivity activity, View view, int axisOffset)
  {
    this.activity = activity;
    this.view = view;
    this.axisOffset = axisOffset;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onAnimationStart(Animation animation)
  {
  }

  @Override
  public void onAnimationRepeat(Animation animation)
  {
  }

  @Override
  public void onAnimationEnd(Animation animation)
  {
    this.view.clearAnimation();
    if (this.view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)
    {
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.view.getLayoutParams();
      params.leftMargin += this.axisOffset;
      params.rightMargin -= this.axisOffset;
      this.view.setLayoutParams(params);
    }
  }
}
