/*
 * Keeps QDRefreshRecyclerView in step with its adapter's data. A full change clears the load-more
 * state and stops scrolling if a layout pass is in progress. Full changes, range changes and
 * inserts each refresh the empty view while mIsEmpty is set. Removals and moves are not
 * overridden, so they get only the base class behaviour.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class LoadMoreDataObserver
  extends android.support.v7.widget.RecyclerView.AdapterDataObserver
{
  final QDRefreshRecyclerView refreshView;
  
  LoadMoreDataObserver(QDRefreshRecyclerView paramQDRefreshRecyclerView)
  {
    this.refreshView = paramQDRefreshRecyclerView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onChanged()
  {
    // Any full data change ends the load-more state, whether or not a page was requested.
    this.refreshView.setLoadMoring(false);
    if (this.refreshView.recyclerView.isComputingLayout()) {
      this.refreshView.recyclerView.stopScroll();
    }
    super.onChanged();
    // The empty view is updated only after super, and only while mIsEmpty is set.
    if (this.refreshView.mIsEmpty) {
      this.refreshView.updateEmptyView();
    }
  }
  
  @Override
  public void onItemRangeChanged(int positionStart, int itemCount)
  {
    super.onItemRangeChanged(positionStart, itemCount);
    if (this.refreshView.mIsEmpty) {
      this.refreshView.updateEmptyView();
    }
  }
  
  @Override
  public void onItemRangeInserted(int positionStart, int itemCount)
  {
    super.onItemRangeInserted(positionStart, itemCount);
    if (this.refreshView.mIsEmpty) {
      this.refreshView.updateEmptyView();
    }
  }
}
