/*
 * Builds an ImageView and, inside its constructor, moves and animates a separate indicator view
 * under a row of tabs. The indicator is sized 2dp high and one tab wide, where tab width is the
 * screen width divided by tabCount. Its left margin is set to that width times position, and it
 * slides there from its old margin over 300 ms, keeping the end state.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;

public class SlidingIndicatorView
  extends ImageView
{
  BaseActivity activity;
  
  public SlidingIndicatorView(Context paramContext, View paramView, int tabCount, int position)
  {
    super(paramContext);
    int i = 0;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // The context must be a BaseActivity; any other context makes this cast throw.
    this.activity = ((BaseActivity)paramContext);
    DisplayMetrics localDisplayMetrics;
    if (0 == 0) {
      localDisplayMetrics = new DisplayMetrics();
    } else {
      localDisplayMetrics = null;
    }
    this.activity.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    int widthPixels = localDisplayMetrics.widthPixels;
    // With tabCount 0, the width stays 0, which avoids division by zero and gives the indicator
    // zero width.
    if (tabCount != 0) {
      i = widthPixels / tabCount;
    }
    ViewGroup.MarginLayoutParams localLayoutParams;
    if (0 == 0) {
      localLayoutParams = (ViewGroup.MarginLayoutParams)paramView.getLayoutParams();
    } else {
      localLayoutParams = null;
    }
    localLayoutParams.height = DensityUtil.dip2px(this.activity, 2.0F);
    localLayoutParams.width = i;
    int oldLeftMargin = localLayoutParams.leftMargin;
    // For a 1080-pixel screen and 4 tabs, each tab is 270 pixels, so position 2 gives a leftMargin
    // of 540.
    localLayoutParams.leftMargin = (i * position);
    paramView.setLayoutParams(localLayoutParams);
    // Slide the indicator from its previous position to the selected tab
    Animation localAnimation = new TranslateAnimation(oldLeftMargin - localLayoutParams.leftMargin, 0.0F, 0.0F, 0.0F);
    localAnimation.setFillEnabled(true);
    localAnimation.setDuration(300L);
    localAnimation.setFillAfter(true);
    paramView.startAnimation(localAnimation);
  }
}
