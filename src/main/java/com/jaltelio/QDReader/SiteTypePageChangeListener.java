/*
 * Page-change listener for MissBookWeekActivity. On each page selection it saves the page position
 * as the site type setting and reapplies the activity theme.
 */
package com.jaltelio.QDReader;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SiteTypePageChangeListener
  implements OnPageChangeListener
{
  final MissBookWeekActivity activity;

  SiteTypePageChangeListener(MissBookWeekActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onPageSelected(int position)
  {
    // The position is stored as a string under SettingSiteTypeId; for example, page 1 is saved as
    // "1".
    QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(position));
    this.activity.applyTheme();
  }

  /**
   * Scroll progress and scroll state changes need no action.
   */
  @Override
  public void onPageScrolled(int position, float offset, int offsetPixels)
  {
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }
}
