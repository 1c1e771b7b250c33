package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * A tap on the guide's picture or text closes the guide.
 */
class GuideClickListener implements View.OnClickListener
{
  final RedPacketsGuideActivity activity;

  GuideClickListener(RedPacketsGuideActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
