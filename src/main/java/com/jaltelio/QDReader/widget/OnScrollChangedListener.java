package com.jaltelio.QDReader.widget;

/**
 * Callback that receives the scrolled QDScrollView and four int values.
 */
public abstract interface OnScrollChangedListener
{
  public abstract void onScrollChanged(QDScrollView paramQDScrollView, int paramInt1, int paramInt2, int paramInt3, int paramInt4);
}
