package com.jaltelio.QDReader;


import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Loads the next page of the current ranking.
 */
class RankingLoadMoreListener implements SwipeRefreshLayout.OnRefreshListener
{
  final RankingActivity activity;

  RankingLoadMoreListener(RankingActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onRefresh()
  {
    this.activity.page++;
    this.activity.setStatusBarTranslucent(false);
  }
}
