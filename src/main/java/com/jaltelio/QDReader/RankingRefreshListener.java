package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;


/**
 * Pull to refresh: page 1 again, bypassing the cache.
 */
class RankingRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
  final RankingActivity activity;

  RankingRefreshListener(RankingActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onRefresh()
  {
    this.activity.page = 1;
    this.activity.setStatusBarTranslucent(true);
  }
}
