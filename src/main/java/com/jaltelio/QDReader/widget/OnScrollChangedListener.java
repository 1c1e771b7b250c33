/*
 * Callback that receives a QDScrollView's new and previous scroll positions.
 */
package com.jaltelio.QDReader.widget;

public abstract interface OnScrollChangedListener
{
  public abstract void onScrollChanged(QDScrollView scrollView, int x, int y, int oldX, int oldY);
}
