package com.jaltelio.QDReader;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

/**
 * The error layout's second button: the categories failed for want of a network, so it opens the
 * system's network settings.
 */
class EmptyStateClickListener implements View.OnClickListener
{
  final BookStoreCategoryActivity activity;

  EmptyStateClickListener(BookStoreCategoryActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onClick(View view)
  {
    try {
      this.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    } catch (Exception e) {
      QDLog.exception(e);
    }
  }
}
