/*
 * Extends the support-library SwipeRefreshLayout listener and redeclares onRefresh, so one object
 * can serve both.
 */
package com.jaltelio.QDReader.view;

public abstract interface OnRefreshListener extends android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
  public abstract void onRefresh();
}
