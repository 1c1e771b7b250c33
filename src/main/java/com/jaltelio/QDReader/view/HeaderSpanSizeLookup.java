package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class HeaderSpanSizeLookup
  extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup
{
  final QDRefreshRecyclerView refreshView;
  
  HeaderSpanSizeLookup(QDRefreshRecyclerView paramQDRefreshRecyclerView)
  {
    this.refreshView = paramQDRefreshRecyclerView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  // Header and footer rows span the whole grid width
  @Override
  public int getSpanSize(int position)
  {
    // With no LoadMoreAdapter, every position takes one span; header and footer rows take
    // layoutManager.getSpanCount() instead.
    if ((this.refreshView.adapter != null) && ((this.refreshView.adapter.isHeaderPosition(position)) || (this.refreshView.adapter.isFooterPosition(position)))) {
      return this.refreshView.layoutManager.getSpanCount();
    }
    return 1;
  }
}
