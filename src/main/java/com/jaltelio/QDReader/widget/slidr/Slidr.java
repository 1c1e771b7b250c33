package com.jaltelio.QDReader.widget.slidr;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Attaches swipe-back to an activity: its content is put into a SlidrPanel that follows a sideways
 * swipe and finishes the activity when the page is swiped far enough.
 */
public final class Slidr
{
  private Slidr()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  /** Returns the panel; onStateChanged(false) locks the swipe, onStateChanged(true) unlocks it. */
  public static SlidrStateListener attach(final Activity activity, SlidrConfig config)
  {
    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
    View content = decor.getChildAt(0);
    decor.removeViewAt(0);
    // The window background moves onto the page so that what lies behind shows while it slides.
    Drawable background = decor.getBackground();
    activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    content.setBackgroundDrawable(background);
    SlidrPanel panel = new SlidrPanel(activity, config, new Runnable()
    {
      @Override
      public void run()
      {
        activity.finish();
        activity.overridePendingTransition(0, 0);
      }
    });
    panel.addView(content);
    decor.addView(panel, 0);
    return panel;
  }
}
