/*
 * Load-more hook for FlatBookListView: each onRefresh advances to the next page and requests it in
 * append mode with the spinner shown.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FlatLoadMoreListener
  implements OnRefreshListener
{
  final FlatBookListView owner;

  FlatLoadMoreListener(FlatBookListView paramFlatBookListView)
  {
    this.owner = paramFlatBookListView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onRefresh()
  {
    this.owner.setRefreshingInternal(true);
  }
}
