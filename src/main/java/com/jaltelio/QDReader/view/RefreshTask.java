package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RefreshTask
  implements Runnable
{
  final QDRefreshRecyclerView refreshView;
  
  RefreshTask(QDRefreshRecyclerView paramQDRefreshRecyclerView)
  {
    this.refreshView = paramQDRefreshRecyclerView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void run()
  {
    // The flag is read when the task runs, not when it is built, so clearing refreshing
    // beforehand makes the run do nothing.
    if (this.refreshView.refreshing) {
      this.refreshView.startRefreshing(true);
    }
  }
}
