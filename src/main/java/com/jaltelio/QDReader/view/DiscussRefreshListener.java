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
    // With the area's info loaded, the next page of messages loads. Otherwise hasPrevious()
    // starts loading the info, which then reloads the messages; both stop the indicator when done.
    if (!outer.hasPrevious()) {
      outer.setRefreshingInternal(false);
    }
  }
}
