package com.jaltelio.QDReader;

import android.support.v4.view.dg;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SiteTypePageChangeListener
  implements dg
{
  final MissBookWeekActivity activity;

  SiteTypePageChangeListener(MissBookWeekActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void a_(int position)
  {
    QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(position));
    this.activity.applyTheme();
  }

  @Override
  public void a(int position, float offset, int offsetPixels)
  {
  }

  @Override
  public void b(int state)
  {
  }
}
