/*
 * Receives a tapped bookmark's two stored positions as longs.
 */
package com.jaltelio.QDReader.view;

public abstract interface OnBookMarkClickListener
{
  public abstract void onBookMarkClick(long currentIndex, long currentOffset);
}
