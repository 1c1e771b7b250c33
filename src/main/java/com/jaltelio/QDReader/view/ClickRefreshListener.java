/*
 * Starts a refresh of QDRefreshRecyclerView on click. It first shows the refreshing state; then,
 * only if a refreshListener is set, it records click-refresh settings in QDConfig and calls
 * onRefresh.
 */
package com.jaltelio.QDReader.view;

import android.view.View;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ClickRefreshListener
  implements View.OnClickListener
{
  final QDRefreshRecyclerView refreshView;
  
  ClickRefreshListener(QDRefreshRecyclerView paramQDRefreshRecyclerView)
  {
    this.refreshView = paramQDRefreshRecyclerView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.refreshView.setRefreshing(true);
    if (this.refreshView.refreshListener != null)
    {
      QDConfig.getInstance().SetSetting("IsClickRefresh", "1");
      // A stored RankingClickLocation of 1 is moved to 2 and other values are left alone; a
      // non-numeric stored value makes parseInt throw.
      if (Integer.parseInt(QDConfig.getInstance().GetSetting("RankingClickLocation", "0")) == 1) {
        QDConfig.getInstance().SetSetting("RankingClickLocation", "2");
      }
      this.refreshView.refreshListener.onRefresh();
    }
  }
}
