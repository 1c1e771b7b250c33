/*
 * Callback that QDVeticalSlider fires when its bottom offset reaches the bottom threshold.
 */
package com.jaltelio.QDReader.widget;

public abstract interface OnScrolledToBottomListener
{
  public abstract void onScrolledToBottom();
}
