package com.jaltelio.QDReader;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.debug.DebugActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * In debug builds, five quick taps on the version row open the debug screen. Each tap re-posts
 * the reset, so a pause of more than a second starts the count over.
 */
class DebugClickListener implements View.OnClickListener
{
  final AboutActivity activity;

  DebugClickListener(AboutActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View view)
  {
    view.removeCallbacks(this.activity.runnable);
    this.activity.clickCount += 1;
    if (this.activity.clickCount >= 5)
    {
      this.activity.clickCount = 0;
      Intent intent = new Intent();
      intent.setClass(this.activity, DebugActivity.class);
      this.activity.startActivity(intent);
    }
    else
    {
      view.postDelayed(this.activity.runnable, 1000L);
    }
  }
}
