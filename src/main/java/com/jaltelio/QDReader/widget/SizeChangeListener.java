package com.jaltelio.QDReader.widget;

/**
 * Told of an IntroTextView's measured width and of its new size.
 */
public interface SizeChangeListener
{
  public void onSizeChanged(int width, int height);

  public void onWidthMeasured(int width);
}
