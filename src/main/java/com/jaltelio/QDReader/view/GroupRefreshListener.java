/*
 * Turns a pull-to-refresh gesture on the group list into loadData(false, true), which reloads
 * without forcing and shows the refreshing indicator.
 */
package com.jaltelio.QDReader.view;

import android.support.v4.widget.SwipeRefreshLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class GroupRefreshListener
  implements SwipeRefreshLayout.OnRefreshListener
{
  final GroupRecyclerView outer;
  
  GroupRefreshListener(GroupRecyclerView view)
  {
    this.outer = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onRefresh()
  {
    outer.loadData(false, true);
  }
}
