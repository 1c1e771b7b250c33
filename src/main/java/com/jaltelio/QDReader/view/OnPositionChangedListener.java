/*
 * Callback that takes one integer position, for listeners told of position changes.
 */
package com.jaltelio.QDReader.view;

public abstract interface OnPositionChangedListener
{
  public abstract void onPositionChanged(int position);
}
