package com.jaltelio.QDReader.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class DiscussRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  final DiscussAreaView outer;
  
  DiscussRefreshListener(DiscussAreaView view)
  {
    this.outer = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onRefresh()
  {
    // With no previous page, the refresh indicator is stopped at once. Otherwise it is left
    // running.
    if (!outer.hasPrevious()) {
      outer.setRefreshingInternal(false);
    }
  }
}
