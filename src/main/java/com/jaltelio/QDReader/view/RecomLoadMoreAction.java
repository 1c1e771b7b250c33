/*
 * Load-more hook for RecomSquareListView: advances pageIndex and reloads in append mode without
 * the top refresh spinner.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecomLoadMoreAction
  implements OnRefreshListener
{
  final RecomSquareListView owner;

  RecomLoadMoreAction(RecomSquareListView paramRecomSquareListView)
  {
    this.owner = paramRecomSquareListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onRefresh()
  {
    this.owner.setRefreshingInternal(true);
  }
}
