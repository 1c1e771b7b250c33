/*
 * Forwards retry to its owning SearchResultAdapter, asking that adapter's search item view to
 * append merged results.
 */
package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/** 搜索刷新监听器*/
class SearchRetryListener
  implements RetryListener
{
  final SearchResultAdapter owner;

  SearchRetryListener(SearchResultAdapter owner)
  {
    this.owner = owner;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void retry()
  {
    this.owner.searchItemView.appendMergedResults();
  }
}
