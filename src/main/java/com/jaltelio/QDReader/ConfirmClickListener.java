package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The guide's bottom button opens the login screen; it is disabled once a gender was picked.
 */
class ConfirmClickListener implements View.OnClickListener
{
  final ActiveGuideActivity activity;

  ConfirmClickListener(ActiveGuideActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View view)
  {
    this.activity.openLoginActivity();
  }
}
