package com.jaltelio.QDReader;


import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnLoadMoreListener;

/**
 * Loads the next page of the current ranking.
 */
class RankingLoadMoreListener implements OnLoadMoreListener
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
  public void onLoadMore()
  {
    this.activity.page++;
    this.activity.setStatusBarTranslucent(false);
  }
}
