package com.jaltelio.QDReader;

import android.support.v7.widget.RecyclerView;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnRecyclerScrollListener;

/**
 * Scrolling the ranked books closes the category menu if it is open.
 */
class RankingScrollListener implements OnRecyclerScrollListener
{
  final RankingActivity activity;

  RankingScrollListener(RankingActivity activity)
  {
    this.activity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState)
  {
    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
      this.activity.dismissCategoryDialog();
    }
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy)
  {
  }
}
