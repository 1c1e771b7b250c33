/*
 * Callback that receives a view's new width and height.
 */
package com.jaltelio.QDReader.widget;

public abstract interface OnSizeChangedListener
{
  public abstract void onSizeChanged(int width, int height);
}
