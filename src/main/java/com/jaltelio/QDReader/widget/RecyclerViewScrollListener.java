/*
 * Scroll listener for a QDBaseRecyclerView that forwards every scroll event to the view's optional
 * userScrollListener. When scrolling comes to rest, it also notifies the view's own QD scroll
 * listeners.
 */
package com.jaltelio.QDReader.widget;

import android.support.v7.widget.RecyclerView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RecyclerViewScrollListener extends RecyclerView.OnScrollListener
{
  final QDBaseRecyclerView recyclerView;

  RecyclerViewScrollListener(QDBaseRecyclerView view)
  {
    this.recyclerView = view;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onScrollStateChanged(RecyclerView view, int newState)
  {
    super.onScrollStateChanged(view, newState);
    if (this.recyclerView.userScrollListener != null)
      this.recyclerView.userScrollListener.onScrollStateChanged(view, newState);
    // State 0 is RecyclerView's idle state. These listeners therefore run once each time scrolling
    // stops, not on every scrolled frame.
    if (newState == 0)
      this.recyclerView.notifyQDScrollListeners();
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy)
  {
    super.onScrolled(view, dx, dy);
    if (this.recyclerView.userScrollListener != null)
      this.recyclerView.userScrollListener.onScrolled(view, dx, dy);
  }
}
