/*
 * Tab click handler for MissBookWeekActivity that saves the clicked position as the site type
 * setting and moves weekViewPager to that page.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.TabViewClickListener;

class SiteTypeSelectListener
  implements TabViewClickListener
{
  final MissBookWeekActivity activity;

  SiteTypeSelectListener(MissBookWeekActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onTabClick(View view, int position)
  {
    // Uses the same key and string format as SiteTypePageChangeListener.
    QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(position));
    // The setting is written first, so it is correct even if the pager is already on that page.
    this.activity.weekViewPager.setCurrentItem(position);
  }
}
