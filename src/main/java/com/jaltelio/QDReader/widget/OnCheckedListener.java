package com.jaltelio.QDReader.widget;

/**
 * Told when a two-state value turns on or off (EllipsizingTextView: whether its text is cut).
 */
public interface OnCheckedListener
{
  public void onCheckedChanged(boolean checked);
}
