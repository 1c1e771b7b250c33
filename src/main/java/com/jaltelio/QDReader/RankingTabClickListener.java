package com.jaltelio.QDReader;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.TabViewClickListener;

/**
 * A tab picks the ranking group at that index, as a tap in the group list does.
 */
class RankingTabClickListener implements TabViewClickListener
{
  final RankingActivity activity;

  RankingTabClickListener(RankingActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onTabClick(View view, int index)
  {
    this.activity.selectGroup(index);
  }
}
