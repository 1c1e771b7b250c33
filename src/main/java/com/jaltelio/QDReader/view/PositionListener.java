/*
 * Callback that receives a position as a chapter id plus an offset.
 */
package com.jaltelio.QDReader.view;

public abstract interface PositionListener
{
  public abstract void onPositionChanged(long chapterId, long offset);
}
