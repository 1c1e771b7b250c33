/*
 * Load-more hook for RecomBookListView: each onRefresh advances to the next page and requests it
 * in append mode with the spinner shown.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecomLoadMoreListener
  implements OnRefreshListener
{
  final RecomBookListView owner;

  RecomLoadMoreListener(RecomBookListView paramRecomBookListView)
  {
    this.owner = paramRecomBookListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onRefresh()
  {
    this.owner.setRefreshingInternal(true);
  }
}
