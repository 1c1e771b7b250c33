/*
 * A one-method callback, with no arguments or result, for load-more events.
 */
package com.jaltelio.QDReader.view;

public abstract interface OnLoadMoreListener
{
  public abstract void onLoadMore();
}
