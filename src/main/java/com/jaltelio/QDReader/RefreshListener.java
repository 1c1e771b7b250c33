package com.jaltelio.QDReader;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.OnMenuItemSelectedListener;

/**
 * Reloads what a screen shows: pulling the browser's list reloads its page; picking a ranking in
 * the ranking screen's category menu loads that ranking from its first page.
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, OnMenuItemSelectedListener
{
  private final BrowserActivity browserActivity;
  private final RankingActivity rankingActivity;

  RefreshListener(BrowserActivity activity)
  {
    this.browserActivity = activity;
    this.rankingActivity = null;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  RefreshListener(RankingActivity activity)
  {
    this.browserActivity = null;
    this.rankingActivity = activity;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onRefresh()
  {
    if (this.browserActivity != null && this.browserActivity.webView != null) {
      this.browserActivity.webView.reload();
    }
  }

  @Override
  public void onItemSelected(int index)
  {
    if (this.rankingActivity == null || this.rankingActivity.categoryItems == null
        || index < 0 || index >= this.rankingActivity.categoryItems.size()) {
      return;
    }
    this.rankingActivity.currentCategoryId = this.rankingActivity.categoryItems.get(index).topId;
    this.rankingActivity.dismissCategoryDialog();
    this.rankingActivity.page = 1;
    this.rankingActivity.rankItems.clear();
    this.rankingActivity.setStatusBarTranslucent(false);
  }
}
