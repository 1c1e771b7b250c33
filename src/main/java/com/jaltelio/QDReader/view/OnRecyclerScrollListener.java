/*
 * Declares the two RecyclerView.OnScrollListener callbacks as an interface, so a plain object can
 * receive forwarded scroll state and scroll deltas.
 */
package com.jaltelio.QDReader.view;

import android.support.v7.widget.RecyclerView;

public abstract interface OnRecyclerScrollListener
{
  public abstract void onScrollStateChanged(RecyclerView paramRecyclerView, int newState);
  
  public abstract void onScrolled(RecyclerView paramRecyclerView, int dx, int dy);
}
